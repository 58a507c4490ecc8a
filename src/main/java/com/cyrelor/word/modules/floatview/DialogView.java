/*
 * Floating dialog that shows a tip line, a title, an app name, an icon and a bottom action, all
 * filled in by setContent. The constructor inflates the layout into this view and binds the public
 * view fields, so setContent only works after construction. Tapping the body or the close image
 * removes the dialog through SuspensionHelper. The bottom action runs the caller's callback first
 * and then removes the dialog.
 */
package com.cyrelor.word.modules.floatview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.many.happy.weather.R;

import app.core.AppDialogs;
import app.core.SuspensionHelper;

public class DialogView extends ConstraintLayout {
    public ImageView closeImg;
    public TextView tv_bottom;
    public TextView tv_dialog_top_left_tip;
    public TextView tv_dialog_top_right_tip;
    public ImageView tv_dialog_left_icon_img;
    public TextView tv_dialog_tv_app_name;

    public DialogView(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_show_float, this);
        // Because this view is the attach root, inflate returns it, and any tap on the dialog body
        // removes the dialog.
        contentView.setOnClickListener(v -> {
            SuspensionHelper.removeDialog(getContext());

        });

        tv_dialog_top_left_tip = findViewById(R.id.tv_dialog_tip);//左上角提示标语
        tv_dialog_top_right_tip = findViewById(R.id.tv_title);//右下角提示
        tv_dialog_tv_app_name = findViewById(R.id.tv_sub_title);//右下角软件名称
        tv_dialog_left_icon_img = findViewById(R.id.icon_left_img);//左侧图标
        closeImg = findViewById(R.id.close_img);//关闭按钮图片
        tv_bottom = findViewById(R.id.tv_bottom);//底部标题
        closeImg.setOnClickListener(v -> {
            //关闭弹窗
            SuspensionHelper.removeDialog(getContext());
        });
    }

    /**
     * 设置显示的标语和图标
     *
     * @param text1   tv_dialog_top_left_tip 标语
     * @param text2   tv_dialog_top_right_tip 右下角提示
     * @param text3   tv_dialog_tv_app_name 软件名称
     * @param resId   资源Id，显示的图标
     * @param text4   tv_bottom 底部标题
     * @param confirm 底部点击监听
     */
    public void setContent(String text1, String text2, String text3, int resId, String text4, AppDialogs.ConfirmCallback confirm) {
        // Each call overwrites the texts, the icon and the bottom listener, so a second setContent
        // fully replaces the first.
        tv_dialog_top_left_tip.setText(text1);
        tv_dialog_top_right_tip.setText(text2);
        tv_dialog_tv_app_name.setText(text3);
        tv_dialog_left_icon_img.setImageResource(resId);
        tv_bottom.setText(text4);
        // confirm is captured by the lambda and only called on click, so a null callback fails at
        // click time rather than here. The callback runs before the dialog is removed, so it runs
        // while the dialog is still attached.
        tv_bottom.setOnClickListener(v -> {
            confirm.onConfirm();
            SuspensionHelper.removeDialog(getContext());

        });
    }
}
