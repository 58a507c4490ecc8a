/*
 * Hosts the inflated layout_scan layout and draws a filled pie sector over its children, with the
 * angle set by setProcess. The text setters and getters use the three TextViews looked up in the
 * constructor.
 */
package com.cyrelor.word.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.many.happy.weather.R;

import app.core.DimenUtil;

public class CleanScanView  extends RelativeLayout {
    public Paint paint;
    /**
     * Sweep in degrees, not a percentage, so 90 fills a quarter.
     */
    public float process;
    public int paddingPx;
    public TextView topSizeText;
    public TextView unitText;
    public RelativeLayout rootLayout;
    public TextView descText;

    public CleanScanView(Context context) {
        this(context, null);
    }

    public CleanScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.layout_scan, this);

        LottieAnimationView animationView = view.findViewById(R.id.img_scan);
        rootLayout = view.findViewById(R.id.rlt_scan);
        topSizeText = view.findViewById(R.id.tv_size);
        unitText = view.findViewById(R.id.tv_danwei);
        descText = view.findViewById(R.id.scan_dec);

        initPaint();
    }

    public final void initPaint() {

        // 15dp inset on every side of the pie.
        paddingPx = DimenUtil.dpToPx(getContext(),15);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);// 设置画笔的抖动
        paint.setStyle(Paint.Style.FILL);//涂充满
        paint.setColor(getResources().getColor(R.color.scan));
    }

    /**
     * The four-float drawArc overload needs API 21, and drawing after super places the pie above
     * the child views.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Pie sector inset by paddingPx, starting at 12 o'clock
        canvas.drawArc(paddingPx, paddingPx, getWidth() - paddingPx, getHeight() - paddingPx, -90, process, true, paint);
    }

    /**
     * invalidate must run on the UI thread.
     */
    public void setProcess(float process) {
        this.process = process;
        invalidate();
    }

    public void setTopSize(String msg){
        topSizeText.setText(msg);
    }

    public String getTopSize(){
       return topSizeText.getText().toString();
    }

    public void setUnit(String unitMsg){
        // The label is shown before its text is set; nothing in this class hides it again.
        unitText.setVisibility(VISIBLE);
        unitText.setText(unitMsg);
    }

    public String getUnit(){
        return unitText.getText().toString();
    }

    public void setTvDec(String msg){
        descText.setText(msg);
    }

    /**
     * The argument goes straight to setBackgroundColor, so it must be a color value, not a
     * resource id.
     */
    public void setBackgroudColor(int resolutionID){
        rootLayout.setBackgroundColor(resolutionID);
    }
}
