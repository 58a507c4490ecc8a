/*
 * Holds seven SignItemView cells for a weekly sign-in strip and sets their text and colors.
 * bindViews runs from onFinishInflate, caches the cells by id and fills default amounts into cells
 * one, three, five and seven. Callers then grey cells with the styleFirst methods, mark one cell
 * with setUnSign and set labels through showReward. Numbering differs: setUnSign takes a
 * zero-based index, while showReward and updateReward take one-based slots.
 */
package com.seltalia.coin.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyrelor.coin.R;

public class SignProgressView extends LinearLayout {

    /**
     * Cells in strip order, null until bindViews runs.
     */
    public SignItemView dayOne;
    public SignItemView dayTwo;
    public SignItemView dayThree;
    public SignItemView dayFour;
    public SignItemView dayFive;
    public SignItemView daySix;
    public SignItemView daySeven;

    public SignProgressView(Context context) {
        this(context, null);
    }

    public SignProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.layout_sign_progress, this);

        bindViews();
    }

    public final void bindViews() {
        dayOne = (SignItemView) findViewById(R.id.day_one);
        dayTwo = (SignItemView) findViewById(R.id.day_two);
        dayThree = (SignItemView) findViewById(R.id.day_three);
        dayFour = (SignItemView) findViewById(R.id.day_four);
        dayFive = (SignItemView) findViewById(R.id.day_five);
        daySix = (SignItemView) findViewById(R.id.day_six);
        daySeven = (SignItemView) findViewById(R.id.day_seven);

        dayOne.resetState();

        //填充默认值
        dayOne.setCointv("最高5元");
        dayThree.setCointv("最高10元");
        dayFive.setCointv("最高20元");
        daySeven.setCointv("最高50元");
    }

    /**
     * Maps a zero-based index to a cell, so 0 is dayOne and 6 is daySeven; any other value is
     * ignored.
     */
    public void setUnSign(int day) {
        switch (day) {
            case 0:
                setBuQianStyle(dayOne);
                break;
            case 1:
                setBuQianStyle(dayTwo);
                break;
            case 2:
                setBuQianStyle(dayThree);
                break;
            case 3:
                setBuQianStyle(dayFour);
                break;
            case 4:
                setBuQianStyle(dayFive);
                break;
            case 5:
                setBuQianStyle(daySix);
                break;
            case 6:
                setBuQianStyle(daySeven);
                break;
            default:
                break;
        }
    }

    /**
     * Greys the day and coin text and sets the day image; the styleFirst methods apply it to every
     * cell up to their count.
     */
    private void setItemStyle(SignItemView view) {
        view.setDayColor(Color.parseColor("#b1b4b2"));
        view.setCoinColor(Color.parseColor("#b1b4b2"));
        view.setDayImg(R.drawable.daysign_img);
    }

    private void setDoubleStyle(SignItemView view) {
    }

    /**
     * Dark text, the revealed marker view and the "补签" label set this cell apart from the grey
     * ones.
     */
    private void setBuQianStyle(SignItemView view) {
        view.setDayColor(Color.parseColor("#282828"));
        view.setCoinColor(Color.parseColor("#282828"));
        view.showDayAlready();
        view.setDaytv("补签");
        view.setDayImg(R.drawable.dayunsign_img);

    }

    /**
     * Each styleFirst method greys cells from dayOne up to its count; earlier styling stays,
     * because nothing here undoes it.
     */
    public void styleDayOne() {
        setItemStyle(dayOne);
    }

    public void styleFirstTwo() {
        setItemStyle(dayOne);
        setItemStyle(dayTwo);
    }

    public void styleFirstThree() {
        setItemStyle(dayOne);
        setItemStyle(dayTwo);
        setItemStyle(dayThree);
    }

    public void styleFirstFour() {
        setItemStyle(dayOne);
        setItemStyle(dayTwo);
        setItemStyle(dayThree);
        setItemStyle(dayFour);
    }

    public void styleFirstFive() {
        setItemStyle(dayOne);
        setItemStyle(dayTwo);
        setItemStyle(dayThree);
        setItemStyle(dayFour);
        setItemStyle(dayFive);
    }

    public void styleFirstSix() {
        setItemStyle(dayOne);
        setItemStyle(dayTwo);
        setItemStyle(dayThree);
        setItemStyle(dayFour);
        setItemStyle(dayFive);
        setItemStyle(daySix);
    }

    public void styleAllDays() {
        setItemStyle(dayOne);
        setItemStyle(dayTwo);
        setItemStyle(dayThree);
        setItemStyle(dayFour);
        setItemStyle(dayFive);
        setItemStyle(daySix);
        setItemStyle(daySeven);
    }

    /**
     * Forwards its arguments unchanged to updateReward.
     */
    public void showReward(int day, int position, String amount) {
        updateReward(day, position, amount);
    }

    //第几格（1-7），显示的天数，金额
    public final void updateReward(int day, int position, String amount) {
        // Odd slots only shrink the coin text to 10 sp and keep their default amount, ignoring
        // amount. Even slots show amount followed by "元". Example: updateReward(2, 9, "0.5") shows
        // "0.5元" and "第9天". Values outside 1 to 7 change nothing.
        switch (day) {
            case 1:
                dayOne.setCoinTextSize(10);
                dayOne.setDaytv("第" + position + "天");
                break;
            case 2:
                dayTwo.setCointv(amount + "元");
                dayTwo.setDaytv("第" + position + "天");
                break;
            case 3:
                dayThree.setCoinTextSize(10);
                dayThree.setDaytv("第" + position + "天");
                break;
            case 4:
                dayFour.setCointv(amount + "元");
                dayFour.setDaytv("第" + position + "天");
                break;
            case 5:
                dayFive.setCoinTextSize(10);
                dayFive.setDaytv("第" + position + "天");

                break;
            case 6:
                daySix.setCointv(amount + "元");
                daySix.setDaytv("第" + position + "天");
                break;
            case 7:
                daySeven.setCoinTextSize(10);
                daySeven.setDaytv("第" + position + "天");

                break;
            default:
                break;
        }
    }
}
