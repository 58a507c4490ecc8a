/*
 * A ConstraintLayout row that, once its XML inflation finishes, inflates item_result_action into
 * itself, caches the image and two text views, and then lets setItemType fill them with one of
 * three preset image-and-text pairs. The view registers itself as its own click listener in the
 * constructor.
 */
package com.cyrelor.word.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.many.happy.weather.R;

public class ResultActionItem
        extends ConstraintLayout
        implements View.OnClickListener {

    public int itemType;

    public ImageView leftImage;
    public TextView topText;
    public TextView subText;

    public ResultActionItem(Context context) {
        this(context, null);
    }

    public ResultActionItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultActionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    /**
     * Looks up the children added by the inflate in onFinishInflate; until this runs, the three
     * fields are null.
     */
    public final void initViews() {
        leftImage = findViewById(R.id.left_img);
        topText = findViewById(R.id.top_tv);
        subText = findViewById(R.id.sub_tv);
        ScaleTextView rightText = findViewById(R.id.right_tv);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ViewGroup.inflate(getContext(), R.layout.item_result_action, this);
        initViews();
    }

    /**
     * Must be called after onFinishInflate, since it writes to the cached views. Only types 1, 2
     * and 4 change the display; any other value is stored but leaves the image and texts as they
     * were.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
        switch (itemType) {
            case 1:
                leftImage.setImageResource(R.drawable.nchongbao_img);
                topText.setText("冲顶答题");
                subText.setText("题题都有奖，瓜分100万");
                break;
            case 2:
                leftImage.setImageResource(R.drawable.dati_img);
                topText.setText("现金大转盘");
                subText.setText("必得500元现金红包");
                break;
            case 4:
                leftImage.setImageResource(R.drawable.guaguale_img);
                topText.setText("幸运刮刮乐");
                subText.setText("一刮即中，最高奖励888元");
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void setPath(int path) {

    }
}
