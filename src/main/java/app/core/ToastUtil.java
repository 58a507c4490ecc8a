package app.core;

/**
 * Short toast of a message, shown through {@link ToastUtils}.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String msg) {
        ToastUtils.showShortToast(msg);
    }
}
