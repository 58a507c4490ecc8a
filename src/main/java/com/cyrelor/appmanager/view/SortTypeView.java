/*
 * Shows three sort labels and colours the chosen one blue and the others in the accent colour.
 * Tapping a label stores its index as selectedIndex, reports the index to the registered listener
 * and recolours the labels. clickedIndex remembers the last index that was actually reported to a
 * listener. A tap on the view's own background recolours the labels back to that index. The view
 * starts with index 0 selected.
 */
package com.cyrelor.appmanager.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrelor.appmanager.R;

/**
 * 按日期、大小、名称排序的选择控件
 */
public class SortTypeView extends RelativeLayout {
    public TextView dateText;
    public TextView sizeText;
    public TextView nameText;
    /**
     * Index 0 is the date label, 1 the size label and 2 the name label. These indices go to the
     * listener and to updateColors.
     */
    public TextView[] textViews = new TextView[3];
    public OnSortTypeClickListener listener;

    /**
     * selectedIndex changes on every label tap, but clickedIndex changes only when a listener
     * received the tap.
     */
    public int selectedIndex;
    public int clickedIndex;

    public SortTypeView(Context context) {
        this(context,null);
    }

    /**
     * Colours the labels like updateColors and also resets both indices. The constructor calls it
     * once with 0.
     */
    private void setDefaultStatus(int index) {
        for (int i = 0; i < 3 ; i ++){
            if (index == i){
                textViews[i].setTextColor(getResources().getColor(R.color.app_manager_lib_blue));
            }else {
                textViews[i].setTextColor(getResources().getColor(R.color.app_manager_lib_colorAccent));
            }
        }
        selectedIndex = index;
        clickedIndex = index;
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    /**
     * 构造函数
     * @param context Context对象
     * @param attrs 属性集合
     */
    public SortTypeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);

    }

    /**
     * @param context   上下文
     * @param attrs     属性集合
     * @param defStyleAttr 默认的属性
     */
    public SortTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without attaching it, then added explicitly with addView.
        View view = inflater.inflate(R.layout.appmanager_lib_sort_view, this, false);
        sizeText = view.findViewById(R.id.tv_sort_size);
        dateText = view.findViewById(R.id.tv_sort_date);
        nameText = view.findViewById(R.id.tv_sort_name);
        ImageView arrowImage = view.findViewById(R.id.iv_sort_arror);
        RelativeLayout contentLayout = view.findViewById(R.id.rl_content);
        LinearLayout typesLayout = view.findViewById(R.id.ll_types);

        textViews[0] = dateText;
        textViews[1] = sizeText;
        textViews[2] = nameText;

        addView(view);

        setDefaultStatus(0);

        for(int i = 0; i < 3; i ++){
            // The final copy gives each click listener its own index instead of the loop variable.
            final int index = i;
            textViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = index;
                    // Without a listener, clickedIndex stays behind. For example, from the start
                    // state, tapping size sets selectedIndex to 1 while clickedIndex stays 0, and
                    // a later background tap highlights date again.
                    if (listener != null){
                        listener.onSortTypeClick(index);
                        clickedIndex = index;
                    }
                    updateColors(index);
                }
            });
        }

        // This listener receives only taps that no label consumed, which means taps on the
        // background.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果点击的是最上层的空白区域，恢复颜色
                updateColors(clickedIndex);
            }
        });
    }

    /**
     * An index outside 0 to 2 leaves every label in the accent colour.
     */
    public void updateColors(int index){
        //高亮选中的排序类型
        for (int i = 0; i < textViews.length; i++){
            if (index != i){
                textViews[i].setTextColor(getResources().getColor(R.color.app_manager_lib_colorAccent));
            }else{
                textViews[i].setTextColor(getResources().getColor(R.color.app_manager_lib_blue));
            }
        }
    }

    public void setOnClickSortTypeListener(OnSortTypeClickListener listener){
        this.listener = listener;
    }

    public interface OnSortTypeClickListener{
        void onSortTypeClick(int index);
    }

}
