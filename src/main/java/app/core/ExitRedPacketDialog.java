package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.many.happy.weather.R;

/**
 * The cash red packet popups: the one before leaving a page (confirm takes the red packet, close
 * leaves) and the one after a red packet or withdrawal, which shows the amount and two containers
 * the caller fills with ads.
 */
public class ExitRedPacketDialog extends Dialog {

    /**
     * Buttons of the popup before leaving; confirm is the popup's double/take button.
     */
    public interface ExitDialogListener {

        default void onConfirm() {
            onDoubleClick();
        }

        default void onClose() {
        }

        default void onDoubleClick() {
        }
    }

    /**
     * The ad containers of the popup after a red packet, and its end.
     */
    public interface NativeLoadListener {

        void onLoaded(RelativeLayout floatContainerLayout, RelativeLayout adContainer);

        void onFinished();
    }

    /**
     * The ad containers of the popup after a withdrawal, or that it could not be shown.
     */
    public interface AdLayoutCallback {

        void onLayoutsReady(RelativeLayout layout1, RelativeLayout layout2);

        void onNoLayouts();
    }

    /**
     * Kotlin-style access (ExitRedPacketDialog.Companion.show(...)) to the same popups.
     */
    public static final class Companion {

        public void show(Context context, ExitDialogListener listener) {
            ExitRedPacketDialog.show(context, listener);
        }

        public void show(Context context, int coins, NativeLoadListener listener) {
            ExitRedPacketDialog.show(context, coins, listener);
        }
    }

    public static final Companion Companion = new Companion();

    public final String message;
    public final String buttonText;
    public TextView messageView;
    public RelativeLayout floatContainer;
    public RelativeLayout adContainer;
    public View.OnClickListener onConfirm;
    public View.OnClickListener onClose;

    public ExitRedPacketDialog(Context context, String message, String buttonText) {
        super(context);
        this.message = message;
        this.buttonText = buttonText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h3_dialog_exit_red_packet);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        messageView = (TextView) findViewById(R.id.h3_red_packet_message);
        messageView.setText(message);
        floatContainer = (RelativeLayout) findViewById(R.id.h3_red_packet_float_container);
        adContainer = (RelativeLayout) findViewById(R.id.h3_red_packet_ad_container);
        Button confirm = (Button) findViewById(R.id.h3_red_packet_confirm);
        confirm.setText(buttonText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onConfirm != null) {
                    onConfirm.onClick(v);
                }
            }
        });
        findViewById(R.id.h3_red_packet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClose != null) {
                    onClose.onClick(v);
                }
            }
        });
    }

    public static boolean canShow(Context context) {
        return !(context instanceof Activity) || !ActivityUtils.isDestroyed((Activity) context);
    }

    /**
     * The popup before leaving: confirm takes the red packet, close (or back) leaves.
     */
    public static void show(Context context, final ExitDialogListener listener) {
        if (!canShow(context)) {
            return;
        }
        ExitRedPacketDialog dialog = new ExitRedPacketDialog(context,
                context.getString(R.string.h3_red_packet_exit_message),
                context.getString(R.string.h3_red_packet_confirm));
        dialog.onConfirm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        };
        dialog.onClose = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        };
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void showExitDialog(Activity activity, ExitDialogListener listener) {
        show(activity, listener);
    }

    /**
     * The popup after a red packet of coins: once shown, the listener gets its two ad containers;
     * when it closes, onFinished.
     */
    public static void show(Context context, int coins, final NativeLoadListener listener) {
        if (!canShow(context)) {
            listener.onFinished();
            return;
        }
        final ExitRedPacketDialog dialog = new ExitRedPacketDialog(context,
                context.getString(R.string.h3_red_packet_amount, coins),
                context.getString(R.string.h3_red_packet_ok));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                listener.onLoaded(dialog.floatContainer, dialog.adContainer);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onFinished();
            }
        });
        dialog.show();
    }

    /**
     * The popup after a withdrawal, with the red packet amount; the callback gets its two ad
     * containers, or onNoLayouts when the page is gone.
     */
    public static void showAfterWithdraw(Activity activity, int amount, final AdLayoutCallback callback) {
        if (!canShow(activity)) {
            callback.onNoLayouts();
            return;
        }
        final ExitRedPacketDialog dialog = new ExitRedPacketDialog(activity,
                activity.getString(R.string.h3_red_packet_amount, amount),
                activity.getString(R.string.h3_red_packet_ok));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                callback.onLayoutsReady(dialog.floatContainer, dialog.adContainer);
            }
        });
        dialog.show();
    }
}
