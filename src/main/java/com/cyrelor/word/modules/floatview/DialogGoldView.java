/*
 * Inflates a coin-themed floating dialog layout into this view and wires two dismiss paths: a tap
 * anywhere on the dialog calls SuspensionHelper.removeDialog, while a tap on closeImg calls
 * SuspensionHelper.removeGoldView instead.
 */
package com.cyrelor.word.modules.floatview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.view.ScaleTextView;

import app.core.SuspensionHelper;

public class DialogGoldView extends ConstraintLayout {
    public ImageView closeImg;

    public DialogGoldView(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_coin_float, this);
        // inflate with this view as the attach root returns this view itself, so the listener
        // catches taps on the whole dialog body, not on one child.
        contentView.setOnClickListener(v -> {
            SuspensionHelper.removeDialog(getContext());
        });
        TextView tv_title = findViewById(R.id.tv_title);//标题
        closeImg = findViewById(R.id.close_img);//关闭按钮图片
        ScaleTextView tv_bottom = findViewById(R.id.tv_bottom);//底部文字
        closeImg.setOnClickListener(v -> {
            //关闭弹窗
            SuspensionHelper.removeGoldView(getContext());
        });
    }
}
