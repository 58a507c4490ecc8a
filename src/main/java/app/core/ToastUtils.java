/*
 * Shows toasts through the context from AppContext; the first two methods center them and the
 * third keeps the default position.
 */
package app.core;

import android.view.Gravity;
import android.widget.Toast;

/**
 * description : toast工具类
 */
public class ToastUtils {

    public static void showShortToast(String msg) {
        Toast toast = Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showLongToast(String msg) {
        Toast toast = Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastText(String msg) {
        // The concatenation turns a null message into the text "null" instead of passing null to
        // makeText.
        msg = "" + msg;
        Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
