/*
 * Builds and shows a loading dialog with an animated progress indicator and an optional message.
 * It returns the dialog so the caller can dismiss it later.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.many.happy.weather.R;

/**
 * Loading加载
 */
public class LoadingDialogUtil {

    /**
     * 弹出加载框
     */
    public static Dialog showLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's size comes only from the layout params given to
        // setContentView below.
        View v = inflater.inflate(R.layout.dialog_loading_util, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_loading_view);// 加载布局

        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        ProgressBar progressbar = (ProgressBar) v.findViewById(R.id.progressbar);
        // A null or empty message keeps the layout's default tip text.
        if (!TextUtils.isEmpty(msg)) {
            tipTextView.setText(msg);// 设置加载信息
        }

        //加载动画
        AnimationSet hyperspaceJumpAnimation = (AnimationSet) AnimationUtils.loadAnimation(context,
                R.anim.rotate_animation);
        // The loaded animation is cast to AnimationSet, so the animation resource's root must be a
        // set, or the cast throws ClassCastException.
        progressbar.startAnimation(hyperspaceJumpAnimation);

        Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);// 创建自定义样式的对话框
        // The back key cancels the dialog, but touches outside it do not.
        dialog.setCancelable(true);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout, new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));// 设置布局
        Window loadingWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = loadingWindow.getAttributes();
        // The window spans the full width (FILL_PARENT is the older name of MATCH_PARENT), wraps
        // its height and is centered.
        layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        loadingWindow.setGravity(Gravity.CENTER);
        loadingWindow.setAttributes(layoutParams);
        dialog.show();
        return dialog;
    }
}
