/*
 * A TextView that pulses between scale 1.0 and 1.1 while attached to a window. When it has a left
 * compound drawable, it shifts its drawing so that the drawable, padding and text sit centred as
 * one group across the view's width.
 */
package com.cyrelor.word.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ScaleTextView extends AppCompatTextView {
    /**
     * Created by initAnimator in the one- and two-argument constructors; the three-argument
     * constructor leaves it null, which the attach and detach hooks check for.
     */
    public ValueAnimator scaleAnimator;

    public ScaleTextView(Context context) {
        super(context);
        initAnimator();
    }


    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public ScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void scaleFromAnimator(ScaleTextView scaleTv, ScaleTextView s, ValueAnimator animation) {
        scaleTv.applyScale(s,animation);
    }

    public final void initAnimator() {
        // 使用 ValueAnimator 来创建一个缩放的动画
        scaleAnimator = ValueAnimator.ofFloat(1.0f, 1.1f, 1.0f);
        scaleAnimator.setDuration(1000); // 设置动画总时长为1秒
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE); // 设置重复次数为无限循环
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleFromAnimator(ScaleTextView.this,ScaleTextView.this,animation);
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scaleAnimator!=null&&!scaleAnimator.isRunning()){
            scaleAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scaleAnimator!=null&&scaleAnimator.isRunning()){
            // Stops the infinite loop when the view leaves the window, so the animator no longer
            // updates it.
            scaleAnimator.end();
        }
    }

    /**
     * Only a left drawable triggers the shift. For example, width 300, text width 100, drawable 40
     * and padding 10 give a group 150 wide and a shift of 75 px to the right before the normal
     * draw.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // 获取TextView的左、右和顶部和底部的Drawable
        Drawable[] drawables = getCompoundDrawables();
        // 检查是否有左侧的Drawable
        if (drawables != null&&drawables[0]!=null) {
            // 计算文本的宽度
            float textWidth = getPaint().measureText(getText().toString());
            // 计算Drawable的宽度
            float drawableWidth = drawables[0].getIntrinsicWidth();
            // 计算Drawable和文本之间的间距
            int drawablePadding = getCompoundDrawablePadding();
            // 计算整个布局的宽度（包括Drawable、间距和文本）
            float totalWidth = textWidth + drawableWidth + drawablePadding;
            // 计算布局的起始位置，使其居中显示
            float startX = (getWidth() - totalWidth) / 2;
            // 移动画布到布局的起始位置
            canvas.translate(startX, 0);
        }
        // 调用父类的onDraw方法，继续绘制文本和Drawable
        super.onDraw(canvas);
    }

    /**
     * Reads the animator's current Float and applies it to both axes, so the view scales evenly
     * about its pivot.
     */
    public final void applyScale(ScaleTextView s, ValueAnimator animation) {
        s.setScaleX((float) animation.getAnimatedValue());
        s.setScaleY((float) animation.getAnimatedValue());

    }
}
