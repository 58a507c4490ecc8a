/*
 * Builds a home-screen card as a compound RelativeLayout. The constructor reads a title, an icon
 * and an integer type from XML attributes. onFinishInflate inflates the card's child layout, binds
 * its views, and has applyType relabel or hide the five rows to suit that type. A click passes a
 * gate check, then starts the activity matching the type and logs an analytics event. Callers fill
 * in sizes, images and text, and switch panels on and off, through the public setters. Those
 * setters must wait until onFinishInflate has bound the views, because most of them use the child
 * fields without a null check.
 */
package com.cyrelor.word.modules.main.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.cyrelor.word.modules.bigfile.BigFileActivity;
import com.cyrelor.word.modules.main.deepclean.DeepCleanManagerAct2;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.main.wechatclean.qq.QQCleanActivity;
import com.cyrelor.word.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.cyrelor.word.modules.shortvideo.ShortVideoCleanAct;
import com.cyrelor.word.modules.videocompress.VideoCompressAct;

import app.core.Analytics;
import app.core.FeatureAccessChecker;

/**
 * Every child-view field stays null until initViews runs from onFinishInflate. type is fixed at
 * construction and selects both the row labels and the click target.
 */
public class MainItemCleans extends RelativeLayout implements View.OnClickListener {
    public String attrTitle;
    public Drawable icon;
    public TextView item1Size;
    public TextView item1Title;
    public ImageView item1Image;
    public RelativeLayout item1Layout;
    public TextView item2Size;
    public TextView item2Title;
    public ImageView item2Image;
    public RelativeLayout item2Layout;
    public TextView item3Size;
    public TextView item3Title;
    public ImageView item3Image;
    public RelativeLayout item3Layout;
    public TextView item4Size;
    public TextView item4Title;
    public ImageView item4Image;
    public RelativeLayout item4Layout;
    public TextView item5Size;
    public TextView item5Title;
    public ImageView item5Image;
    public RelativeLayout item5Layout;
    public RelativeLayout itemLayout;
    public TextView titleText;
    public TextView totalSizeText;
    public TextView cleanButton;
    public RelativeLayout completeLayout;
    public TextView completeSizeText;
    public RelativeLayout animLayout;
    public TextView cleanSizeText;
    public TextView usageText;

    /**
     * Read from styled attribute index 3 with a default of 0. A value of 0, or any value outside 1
     * to 6, makes clicks do nothing and leaves all five rows as the layout defines them.
     */
    public int type;

    public MainItemCleans(Context context) {
        this(context, null);
    }

    public MainItemCleans(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainItemCleans(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The integer indexes read below are positions in the MainItemCleans styleable array, so
        // they have to match that array's order.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, com.many.happy.weather.R.styleable.MainItemCleans, defStyleAttr, 0);
        this.attrTitle = typedArray.getString(2);
        this.icon = typedArray.getDrawable(0);
        typedArray.getDrawable(1);
        this.type = typedArray.getInt(3, 0);
        // The TypedArray is recycled right after the last read and must not be read from
        // afterwards.
        typedArray.recycle();
        // The card is its own click listener, so a tap that no child consumes reaches onClick.
        setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // When the gate returns false, the tap is dropped with no navigation and no analytics
        // event.
        if (!FeatureAccessChecker.isSlowActionAllowed()) {
            return;
        }
        switch (this.type) {
            case 1:
                // Each case builds an explicit intent from the view's context, starts it, and then
                // logs a fixed event name for that type.
                Intent intent = new Intent(getContext(), WeChatCleanActivity.class);
                getContext().startActivity(intent);
                Analytics.onEvent("home_wechat_click");
                return;
            case 2:
                Intent qqCleanIntent = new Intent(getContext(), QQCleanActivity.class);
                getContext().startActivity(qqCleanIntent);
                Analytics.onEvent("home_qq_click");
                return;
            case 3:
                // Cases 3 and 4 set this static flag on NewMainFragment before launching; the
                // other cases leave it as it is.
                NewMainFragment.qqVideoScanned = true;
                Intent shortVideoIntent = new Intent(getContext(), ShortVideoCleanAct.class);
                getContext().startActivity(shortVideoIntent);
                Analytics.onEvent("home_video_clear_click");
                return;
            case 4:
                NewMainFragment.qqVideoScanned = true;
                Intent deepCleanIntent = new Intent(getContext(), DeepCleanManagerAct2.class);
                getContext().startActivity(deepCleanIntent);
                Analytics.onEvent("home_depth_click");
                return;
            case 5:
                Intent bigFileIntent = new Intent(getContext(), BigFileActivity.class);
                getContext().startActivity(bigFileIntent);
                Analytics.onEvent("home_function_file_click");
                return;
            case 6:
                Intent videoCompressIntent = new Intent(getContext(), VideoCompressAct.class);
                getContext().startActivity(videoCompressIntent);
                Analytics.onEvent("home_compression_click");
                return;
            default:
                return;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The child layout is inflated into this view itself, because a non-null root makes
        // View.inflate attach it, so it is added after any children declared in XML.
        inflate(getContext(), com.many.happy.weather.R.layout.item_main_cleans, this);
        // initViews must run before the title and icon are applied, since both steps write into
        // titleText.
        initViews();
        // If the title attribute is absent or empty, the title view keeps whatever text the
        // inflated layout gives it.
        if (!TextUtils.isEmpty(this.attrTitle)) {
            this.titleText.setText(this.attrTitle);
        }
        if (this.icon != null) {
            // setCompoundDrawables draws nothing unless the bounds are set, so they are set here
            // from the drawable's intrinsic width and minimum height; the icon sits to the left of
            // the title.
            this.icon.setBounds(0, 0, this.icon.getIntrinsicWidth(), this.icon.getMinimumHeight());
            this.titleText.setCompoundDrawables(this.icon, null, null, null);
        }
    }

    public final void initViews() {
        this.titleText = findViewById(R.id.title);
        this.totalSizeText = (TextView) findViewById(com.many.happy.weather.R.id.tv_total_size);
        this.itemLayout = (RelativeLayout) findViewById(com.many.happy.weather.R.id.llt_item);
        this.item1Layout = (RelativeLayout) findViewById(com.many.happy.weather.R.id.item_first);
        // All five rows reuse the same child ids, so each lookup is scoped to its own row layout.
        // A lookup on the whole card would return the first matching child every time.
        this.item1Title = this.item1Layout.findViewById(com.many.happy.weather.R.id.tv_title);
        this.item1Size = this.item1Layout.findViewById(com.many.happy.weather.R.id.junk_size);
        this.item1Image = this.item1Layout.findViewById(com.many.happy.weather.R.id.img_top);
        this.item2Layout = (RelativeLayout) findViewById(com.many.happy.weather.R.id.item_second);
        this.item2Title = this.item2Layout.findViewById(com.many.happy.weather.R.id.tv_title);
        this.item2Size = this.item2Layout.findViewById(com.many.happy.weather.R.id.junk_size);
        this.item2Image = this.item2Layout.findViewById(com.many.happy.weather.R.id.img_top);
        this.item3Layout = (RelativeLayout) findViewById(com.many.happy.weather.R.id.item_third);
        this.item3Title = this.item3Layout.findViewById(com.many.happy.weather.R.id.tv_title);
        this.item3Size = this.item3Layout.findViewById(com.many.happy.weather.R.id.junk_size);
        this.item3Image = this.item3Layout.findViewById(com.many.happy.weather.R.id.img_top);
        this.item4Layout = (RelativeLayout) findViewById(com.many.happy.weather.R.id.item_fourth);
        this.item4Title = this.item4Layout.findViewById(com.many.happy.weather.R.id.tv_title);
        this.item4Size = this.item4Layout.findViewById(com.many.happy.weather.R.id.junk_size);
        this.item4Image = this.item4Layout.findViewById(com.many.happy.weather.R.id.img_top);
        this.item5Layout = (RelativeLayout) findViewById(com.many.happy.weather.R.id.item_fifth);
        this.item5Title = this.item5Layout.findViewById(com.many.happy.weather.R.id.tv_title);
        this.item5Size = this.item5Layout.findViewById(com.many.happy.weather.R.id.junk_size);
        this.item5Image = this.item5Layout.findViewById(com.many.happy.weather.R.id.img_top);
        this.cleanButton = (TextView) findViewById(com.many.happy.weather.R.id.btn_clean);
        this.completeLayout = (RelativeLayout) findViewById(com.many.happy.weather.R.id.rlt_complete);
        this.completeSizeText = (TextView) findViewById(com.many.happy.weather.R.id.complete_size_tv);
        this.animLayout = (RelativeLayout) findViewById(com.many.happy.weather.R.id.animt_rlt);
        LottieAnimationView lottieView = (LottieAnimationView) findViewById(com.many.happy.weather.R.id.lott_view);
        this.cleanSizeText = (TextView) findViewById(com.many.happy.weather.R.id.tv_clean_size);
        this.usageText = (TextView) findViewById(com.many.happy.weather.R.id.tv_usage);
        // applyType runs last because it writes titles and visibility into the views bound above.
        applyType();
    }

    /**
     * Only hides and relabels views and never makes one visible again. A row hidden here comes
     * back only through the matching setItemNVisible(true) call.
     */
    public final void applyType() {
        // 1: WeChat, 2: QQ, 3: short videos, 4: deep clean, 5: big files, 6: video compression
        switch (this.type) {
            // Types 1 and 2 share one set of four row labels and hide the fifth row.
            case 1:
            case 2:
                // Hidden rows are GONE, so they take no space.
                this.item5Layout.setVisibility(GONE);
                this.item1Title.setText("图片");
                this.item2Title.setText("小视频");
                this.item3Title.setText("表情");
                this.item4Title.setText("缓存垃圾");
                return;
            // Type 3 keeps three rows; type 4 keeps four rows, with a different third and fourth
            // label.
            case 3:
                this.item4Layout.setVisibility(GONE);
                this.item5Layout.setVisibility(GONE);
                this.item1Title.setText("保存的视频");
                this.item2Title.setText("拍摄的视频");
                this.item3Title.setText("缓存垃圾");
                return;
            case 4:
                this.item5Layout.setVisibility(GONE);
                this.item1Title.setText("图片");
                this.item2Title.setText("小视频");
                this.item3Title.setText("音频");
                this.item4Title.setText("文件");
                return;
            // Type 5, type 0 and any unknown type leave all five rows visible with the labels from
            // the layout.
            case 5:
            default:
                return;
            // Type 6 keeps two rows, relabels the clean button and hides the total-size text.
            // Placing this case after default does not stop it from matching.
            case 6:
                this.item3Layout.setVisibility(GONE);
                this.item4Layout.setVisibility(GONE);
                this.item5Layout.setVisibility(GONE);
                this.item1Title.setText("可压缩视频");
                this.item2Title.setText("已压缩视频");
                this.cleanButton.setText("查看并压缩");
                setTotalVisible(false);
                return;
        }
    }

    /**
     * Like the other boolean visibility setters here, this switches between VISIBLE and GONE, so a
     * hidden view frees its space in the layout instead of leaving a gap.
     */
    public void setTotalVisible(boolean visible) {
        if (visible) {
            this.totalSizeText.setVisibility(VISIBLE);
        } else {
            this.totalSizeText.setVisibility(GONE);
        }
    }

    /**
     * Unlike most setters here, it tolerates a call made before onFinishInflate, while
     * totalSizeText is still null, by ignoring it.
     */
    public void setTotalSize(String text) {
        if (this.totalSizeText != null) {
            this.totalSizeText.setText(text);
        }
    }

    /**
     * Takes a resolved color int, not a resource id; like setTotalSize, it does nothing before the
     * views are bound.
     */
    public void setTotalColor(int color) {
        if (this.totalSizeText != null) {
            this.totalSizeText.setTextColor(color);
        }
    }

    /**
     * Type 6 relabels this button in applyType but leaves its visibility alone, so showing or
     * hiding it is up to the caller.
     */
    public void setBtnVisible(boolean visible) {
        if (visible) {
            this.cleanButton.setVisibility(VISIBLE);
        } else {
            this.cleanButton.setVisibility(GONE);
        }
    }

    /**
     * Row visibility setters can undo applyType's hiding. For example, setItem5Visible(true) on a
     * type 1 card shows a fifth row whose title comes from the layout.
     */
    public void setItem1Visible(boolean visible) {
        if (visible) {
            this.item1Layout.setVisibility(VISIBLE);
        } else {
            this.item1Layout.setVisibility(GONE);
        }
    }

    /**
     * Row title setters overwrite the labels that applyType chose for the card's type.
     */
    public void setItem1Title(String text) {
        this.item1Title.setText(text);
    }

    /**
     * The size text is shown exactly as passed, so the caller does the formatting.
     */
    public void setItem1Size(String text) {
        this.item1Size.setText(text);
    }

    public void setItem2Visible(boolean visible) {
        if (visible) {
            this.item2Layout.setVisibility(VISIBLE);
        } else {
            this.item2Layout.setVisibility(GONE);
        }
    }

    public void setItem2Title(String text) {
        this.item2Title.setText(text);
    }

    public void setItem2Size(String text) {
        this.item2Size.setText(text);
    }

    public void setItem3Visible(boolean visible) {
        if (visible) {
            this.item3Layout.setVisibility(VISIBLE);
        } else {
            this.item3Layout.setVisibility(GONE);
        }
    }

    public void setItem3Title(String text) {
        this.item3Title.setText(text);
    }

    public void setItem3Size(String text) {
        this.item3Size.setText(text);
    }

    public void setItem4Visible(boolean visible) {
        if (visible) {
            this.item4Layout.setVisibility(VISIBLE);
        } else {
            this.item4Layout.setVisibility(GONE);
        }
    }

    public void setItem4Title(String text) {
        this.item4Title.setText(text);
    }

    public void setItem4Size(String text) {
        this.item4Size.setText(text);
    }

    public void setItem5Visible(boolean visible) {
        if (visible) {
            this.item5Layout.setVisibility(VISIBLE);
        } else {
            this.item5Layout.setVisibility(GONE);
        }
    }

    public void setItem5Title(String text) {
        this.item5Title.setText(text);
    }

    public void setItem5Size(String text) {
        this.item5Size.setText(text);
    }

    /**
     * Toggles the llt_item layout without changing the per-row visibility set through the row
     * setters.
     */
    public void setGlobVisible(boolean visible) {
        if (visible) {
            this.itemLayout.setVisibility(VISIBLE);
        } else {
            this.itemLayout.setVisibility(GONE);
        }
    }

    /**
     * Toggles the animation panel; its size label is set separately through setAnimSize.
     */
    public void setAnimRltVisible(boolean visible) {
        if (visible) {
            this.animLayout.setVisibility(VISIBLE);
        } else {
            this.animLayout.setVisibility(GONE);
        }
    }

    public void setAnimSize(String text) {
        this.cleanSizeText.setText(text);
    }

    /**
     * Toggles the completion panel; its text is set separately through setComtSize.
     */
    public void setCompltRltVisible(boolean visible) {
        if (visible) {
            this.completeLayout.setVisibility(VISIBLE);
        } else {
            this.completeLayout.setVisibility(GONE);
        }
    }

    public void setComtSize(String text) {
        this.completeSizeText.setText(text);
    }

    /**
     * A null or empty argument is ignored, so the previous usage text stays on screen.
     */
    public void setTvUsageContent(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.usageText.setText(text);
        }
    }

    /**
     * Glide loads the string model asynchronously into the row image and ties the request to this
     * view's context; setImg2 to setImg5 do the same for the other rows.
     */
    public void setImg1(String str) {
        Glide.with(getContext()).load(str).into(this.item1Image);
    }

    public void setImg2(String str) {
        Glide.with(getContext()).load(str).into(this.item2Image);
    }

    public void setImg3(String str) {
        Glide.with(getContext()).load(str).into(this.item3Image);
    }

    public void setImg4(String str) {
        Glide.with(getContext()).load(str).into(this.item4Image);
    }

    public void setImg5(String str) {
        Glide.with(getContext()).load(str).into(this.item5Image);
    }

    // The argument is ignored; the usage text is always hidden.
    public void setTvUsageVisible(int visibility) {
        this.usageText.setVisibility(INVISIBLE);
    }
}
