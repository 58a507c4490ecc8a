/*
 * One day cell of a sign-in strip. It inflates its own child layout in onFinishInflate, then
 * caches the coin and day TextViews that the setters style. Setters that touch coinText or dayText
 * need onFinishInflate to have run first, since both fields start null.
 */
package com.seltalia.coin.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyrelor.coin.R;

public class SignItemView extends ConstraintLayout {

    public TextView coinText;
    public TextView dayText;

    public SignItemView(Context context) {
        // Constructors chain down to the three-argument one, passing null attributes and a zero
        // style.
        this(context, null);
    }

    public SignItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.layout_item_sign, this);

        bindViews();
    }

    public final void bindViews() {
        coinText = (TextView) findViewById(R.id.tv_coin);
        dayText = (TextView) findViewById(R.id.tv_day);
    }

    public void setCointv(String coin) {
        coinText.setText(coin);
    }

    public void setDaytv(String day) {
        dayText.setText(day);
    }

    public void setCoinbg(int res) {
        coinText.setBackgroundResource(res);
    }

    public void setCoinColor(int color) {
        coinText.setTextColor(color);
    }

    public void setCoinTextSize(float size) {
        coinText.setTextSize(size);
    }

    public void setDayColor(int color) {
        dayText.setTextColor(color);
    }

    public void setLineBg(boolean first) {
    }

    public void setDayImg(int res) {
    }

    public void resetState() {
    }

    public void showDayAlready() {
        // Looks the marker view up on each call; nothing in this class hides it again once it is
        // shown.
        findViewById(R.id.rl_day_already).setVisibility(VISIBLE);
    }
}
