/*
 * Builds a list row that picks one of two child layouts from a styled attribute, wires up its
 * child views and forwards taps to listener interfaces. The constructor reads the attributes.
 * onFinishInflate then inflates the chosen layout into this view, looks up the children, fills the
 * thin-style texts by cache type and attaches click handlers, in that order because each step
 * needs the one before it. The text setters use the children found there, so they work only after
 * inflation.
 */
package com.cyrelor.word.modules.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.many.happy.weather.R;

public class CacheItemView extends ConstraintLayout{

    /**
     * 0 selects the regular layout and 1 the thin one; any other value inflates nothing.
     */
    public int layoutStyle;
    /**
     * Chooses the title and description in the thin style; only types 1, 2, 4 and 5 have texts,
     * and any other type keeps the layout's own text.
     */
    public int cacheType;
    public TextView titleText;
    public TextView descText;
    public TextView cleanButton;
    public TextView totalSizeText;
    public ImageView selectImage;
    public SelectClickListener selectClickListener;
    public CleanClickListener cleanClickListener;

    public CacheItemView(Context context) {
        this(context, null);
    }

    public CacheItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CacheItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CacheItemView, defStyleAttr, 0);
        // 属性下标：1为布局样式，0为缓存类型
        layoutStyle = ta.getInt(1, 0);
        cacheType = ta.getInt(0, 0);
        ta.recycle();
    }

    public final void findViews() {
        titleText = findViewById(R.id.title_tv);
        totalSizeText = findViewById(R.id.cache_size_tv);
        descText = findViewById(R.id.dec_tv);
        cleanButton = findViewById(R.id.btn_clean);
        // The select image may be absent from a layout, which leaves this field null;
        // bindClickListeners and setCacheSelect check for that.
        selectImage = findViewById(R.id.iv_cache_select);
    }

    public final void updateTexts() {
        // 仅细长样式按缓存类型设置文案
        if (layoutStyle == 1) {
            if (cacheType == 1) {
                titleText.setText("微信垃圾");
                descText.setText("不含聊天记录，请放心清理");
            } else if (cacheType == 2) {
                titleText.setText("QQ垃圾");
                descText.setText("不含聊天记录，请放心清理");
            } else if (cacheType == 4) {
                titleText.setText("抖音垃圾");
                descText.setText("不含重要文件，请放心清理");
            } else if (cacheType == 5) {
                titleText.setText("快手垃圾");
                descText.setText("不含重要文件，请放心清理");
            }
        }
    }

    public final void bindClickListeners() {
        // The clean listener is called without a null check, so setClickInterface must be called
        // before the button can be tapped.
        cleanButton.setOnClickListener(v -> {
            cleanClickListener.onCleanClick();
        });
        if (selectImage != null){
            selectImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectClickListener!=null){
                        selectClickListener.onSelectClick();
                    }
                }
            });
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (layoutStyle == 0) {
            inflate(getContext(), R.layout.item_clean_cache, this);
        } else if (layoutStyle == 1) {
            inflate(getContext(), R.layout.item_clean_cache_thin, this);
        }
        findViews();
        updateTexts();
        bindClickListeners();
    }

    public void setOnIvSelectClickListener(SelectClickListener clickListener){
        this.selectClickListener = clickListener;
    }
    /**
     * Does nothing when the inflated layout has no select image.
     */
    public void setCacheSelect(boolean isSelected){
        if (selectImage == null){
            return;
        }
        selectImage.setImageResource(isSelected?R.drawable.am_icon_selected_yes:R.drawable.cl_cache_unselected);
    }

    public void setDecTv(String dest) {
        descText.setText(dest);
    }

    public void setTotalSize(String total) {
        totalSizeText.setText(total);
    }

    public void setClickInterface(CleanClickListener listener) {
        cleanClickListener = listener;
    }

    public interface CleanClickListener {
        void onCleanClick();
    }
    public interface SelectClickListener {
        void onSelectClick();
    }
}
