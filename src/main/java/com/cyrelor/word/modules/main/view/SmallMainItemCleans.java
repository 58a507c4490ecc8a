/*
 * Compound home-screen card that shows up to five labelled rows, each with a title, a size text
 * and an image, plus a total, a clean button, an animation area and a completion area. A type
 * number read from XML attributes in the constructor decides which rows are hidden, what their
 * titles say, and which activity a tap opens. The order of calls matters: the constructor stores
 * the attributes, onFinishInflate inflates the child layout and binds every child field, and then
 * updateLabels applies the type. The public setters only write to the bound children, so they work
 * only after onFinishInflate has run.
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

import com.many.happy.weather.R;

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

public class SmallMainItemCleans extends RelativeLayout implements View.OnClickListener {
    /**
     * Child view references. Every one stays null until bindViews runs from onFinishInflate. Each
     * itemN group is one row of the inflated layout: its container, title, size text and image.
     */
    public RelativeLayout globalLayout;
    public TextView totalSizeText;
    public RelativeLayout item1Layout;
    public TextView item1TitleText;
    public TextView item1SizeText;
    public ImageView item1Image;
    public RelativeLayout item2Layout;
    public TextView item2TitleText;
    public TextView item2SizeText;
    public ImageView item2Image;
    public RelativeLayout item3Layout;
    public TextView item3TitleText;
    public TextView item3SizeText;
    public ImageView item3Image;
    public RelativeLayout item4Layout;
    public TextView item4TitleText;
    public TextView item4SizeText;
    public ImageView item4Image;
    public RelativeLayout item5Layout;
    public TextView item5TitleText;
    public TextView item5SizeText;
    public ImageView item5Image;
    public TextView cleanButton;
    public RelativeLayout completeLayout;
    public TextView completeSizeText;
    public RelativeLayout animLayout;
    public TextView animSizeText;
    public TextView usageText;

    public TextView titleText;

    /**
     * Type from XML attribute index 3, defaulting to 0. Values 1 to 6 choose the row labels in
     * updateLabels and the activity in onClick. Any other value matches no case, so the rows keep
     * their inflated state and taps do nothing.
     */
    public int itemType;

    /**
     * Icon from attribute index 0, or null when it is not set. onFinishInflate draws it to the
     * left of the title.
     */
    public Drawable iconDrawable;



    public SmallMainItemCleans(Context context) {
        this(context, null);
    }

    /**
     * Must run after the layout is inflated into this view. Otherwise every lookup finds nothing
     * and the fields stay null.
     */
    public final void bindViews() {
        this.titleText = (TextView) findViewById(butterknife.R.id.title);
        this.totalSizeText = (TextView) findViewById(R.id.tv_total_size);
        this.globalLayout = (RelativeLayout) findViewById(R.id.llt_item);

        // All five rows reuse the ids tv_title, junk_size and img_top. Each lookup is therefore
        // scoped to its row container, because a lookup from this view would return the first
        // matching child for every row.
        this.item1Layout = (RelativeLayout) findViewById(R.id.item_first);
        this.item1TitleText = (TextView) this.item1Layout.findViewById(R.id.tv_title);
        this.item1SizeText = (TextView) this.item1Layout.findViewById(R.id.junk_size);
        this.item1Image = (ImageView) this.item1Layout.findViewById(R.id.img_top);

        this.item2Layout = (RelativeLayout) findViewById(R.id.item_second);
        this.item2TitleText = (TextView) this.item2Layout.findViewById(R.id.tv_title);
        this.item2SizeText = (TextView) this.item2Layout.findViewById(R.id.junk_size);
        this.item2Image = (ImageView) this.item2Layout.findViewById(R.id.img_top);

        this.item3Layout = (RelativeLayout) findViewById(R.id.item_third);
        this.item3TitleText = (TextView) this.item3Layout.findViewById(R.id.tv_title);
        this.item3SizeText = (TextView) this.item3Layout.findViewById(R.id.junk_size);
        this.item3Image = (ImageView) this.item3Layout.findViewById(R.id.img_top);

        this.item4Layout = (RelativeLayout) findViewById(R.id.item_fourth);
        this.item4TitleText = (TextView) this.item4Layout.findViewById(R.id.tv_title);
        this.item4SizeText = (TextView) this.item4Layout.findViewById(R.id.junk_size);
        this.item4Image = (ImageView) this.item4Layout.findViewById(R.id.img_top);

        this.item5Layout = (RelativeLayout) findViewById(R.id.item_fifth);
        this.item5TitleText = (TextView) this.item5Layout.findViewById(R.id.tv_title);
        this.item5SizeText = (TextView) this.item5Layout.findViewById(R.id.junk_size);
        this.item5Image = (ImageView) this.item5Layout.findViewById(R.id.img_top);

        this.cleanButton = (TextView) findViewById(R.id.btn_clean);

        this.completeLayout = (RelativeLayout) findViewById(R.id.rlt_complete);
        this.completeSizeText = (TextView) findViewById(R.id.complete_size_tv);

        this.animLayout = (RelativeLayout) findViewById(R.id.animt_rlt);
        LottieAnimationView circleAnim = (LottieAnimationView) findViewById(R.id.lott_view);
        this.animSizeText = (TextView) findViewById(R.id.tv_clean_size);

        LottieAnimationView circleAnimig = (LottieAnimationView) findViewById(R.id.qq_main_lotview);
        ImageView imageCompleteig = (ImageView) findViewById(R.id.img_finish);
        this.usageText = (TextView) findViewById(R.id.tv_usage);


        // Runs last because updateLabels writes to the row fields bound above.
        updateLabels();
    }

    /**
     * Only hides rows, hides the total, and sets titles; it never makes anything visible. If it is
     * called again after itemType changes, rows hidden for the earlier type stay hidden. For
     * example, type 6 hides rows 3 to 5, so a later switch to type 1 still shows only rows 1 and
     * 2.
     */
    public final void updateLabels() {
        switch (itemType) {
            case 1:
                item5Layout.setVisibility(GONE);
                //微信
                item1TitleText.setText("图片");
                item2TitleText.setText("小视频");
                item3TitleText.setText("表情");
                item4TitleText.setText("缓存垃圾");
                break;
            case 2:
                item4Layout.setVisibility(GONE);
                item5Layout.setVisibility(GONE);
                //qq
                item1TitleText.setText("缓存");
                item2TitleText.setText("视频");
                item3TitleText.setText("图片");
                break;
            case 3:
                item4Layout.setVisibility(GONE);
                item5Layout.setVisibility(GONE);
                //短视频
                item1TitleText.setText("保存的视频");
                item2TitleText.setText("拍摄的视频");
                item3TitleText.setText("缓存垃圾");
                break;
            case 4:
                item5Layout.setVisibility(GONE);
                //深度
                item1TitleText.setText("图片");
                item2TitleText.setText("小视频");
                item3TitleText.setText("音频");
                item4TitleText.setText("文件");
                break;
            // Type 5 changes nothing, so all five rows and their inflated titles stay as the
            // layout defines them.
            case 5:
                //大文件
                break;
            case 6:
                // Type 6 keeps only two rows and also hides the total size text. This is the only
                // type that touches the total.
                item3Layout.setVisibility(GONE);
                item4Layout.setVisibility(GONE);
                item5Layout.setVisibility(GONE);
                item1TitleText.setText("可压缩视频");
                item2TitleText.setText("已压缩视频");
                setTotalVisible(false);
                break;
        }
    }

    /**
     * Chained constructors all end in the three-argument form, so attribute reading and click
     * setup happen once whichever constructor is used.
     */
    public SmallMainItemCleans(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallMainItemCleans(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The theme resolves attribute values from the XML set and defStyleAttr. With no attribute
        // set, the unset entries fall back to the defaults used in the reads below.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MainItemCleans, defStyleAttr, 0);
        // attribute indices: 2 title, 0 icon, 1 unused drawable, 3 item type
        titleAttr = ta.getString(2);

        iconDrawable = ta.getDrawable(0);

        ta.getDrawable(1);
        // A missing type attribute gives 0. That value matches no case, so the card keeps all five
        // rows and ignores taps.
        itemType = ta.getInt(3, 0);

        // Recycling returns the array to the framework, so every read must happen before this
        // line.
        ta.recycle();
        // The whole card is the click target. Taps anywhere on it, not only on the button, reach
        // onClick.
        setOnClickListener(this);
    }

    /**
     * Title text from attribute index 2. When it is null or empty, the title view keeps the text
     * from the layout.
     */
    public String titleAttr;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The rows, buttons and animation views come from item_small_cleans attached to this view,
        // not from the XML body. onFinishInflate is called after XML inflation, so a card built
        // only in code never binds these fields.
        inflate(getContext(), R.layout.item_small_cleans, this);
        bindViews();

        if (!TextUtils.isEmpty(titleAttr)) {
            titleText.setText(titleAttr);
        }
        if (iconDrawable != null) {
            // setCompoundDrawables does not size the drawable itself. Without bounds it would not
            // be drawn. The width comes from the intrinsic width and the height from the minimum
            // height.
            iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getMinimumHeight());
            titleText.setCompoundDrawables(iconDrawable, null, null, null);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (itemType) {
            case 1:
                intent = new Intent(getContext(), WeChatCleanActivity.class);
                getContext().startActivity(intent);
                Analytics.onEvent("home_wechat_click");
                break;
            case 2:
                intent = new Intent(getContext(), QQCleanActivity.class);
                getContext().startActivity(intent);
                Analytics.onEvent("home_qq_click");
                break;
            case 3:
                // Types 3 and 4 set the static flag on NewMainFragment to true before opening
                // their screen. The other types leave it unchanged.
                NewMainFragment.qqVideoScanned = true;
                intent = new Intent(getContext(), ShortVideoCleanAct.class);
                getContext().startActivity(intent);
                Analytics.onEvent("home_video_clear_click");
                break;
            case 4:
                NewMainFragment.qqVideoScanned = true;
                intent = new Intent(getContext(), DeepCleanManagerAct2.class);
                getContext().startActivity(intent);
                Analytics.onEvent("home_depth_click");
                break;
            case 5:
                intent = new Intent(getContext(), BigFileActivity.class);
                getContext().startActivity(intent);
                Analytics.onEvent("home_function_file_click");
                break;
            case 6:
                intent = new Intent(getContext(), VideoCompressAct.class);
                getContext().startActivity(intent);
                Analytics.onEvent("home_compression_click");
                break;

        }
    }
    /**
     * The boolean visibility setters all map true to VISIBLE and false to GONE. GONE also removes
     * the view from layout, so neighbouring views move into its space.
     */
    public void setAnimRltVisible(boolean b){
        if (b){
            animLayout.setVisibility(View.VISIBLE);
        }else{
            animLayout.setVisibility(View.GONE);
        }

    }
    /**
     * Replaces the text inside the animation area. The area shows it only while
     * setAnimRltVisible(true) is in effect.
     */
    public void setAnimSize(String str){
        animSizeText.setText(str);
    }
    public void setBtnVisible(boolean b){
        if (b){
            cleanButton.setVisibility(View.VISIBLE);
        }else{
            cleanButton.setVisibility(View.GONE);

        }
    }
    public void setCompltRltVisible(boolean b){
        if (b){
            completeLayout.setVisibility(View.VISIBLE);
        }else{
            completeLayout.setVisibility(View.GONE);
        }
    }
    public void setComtSize(String str){
        completeSizeText.setText(str);
    }
    public void setGlobVisible(boolean b){
        if (b){
            globalLayout.setVisibility(View.VISIBLE);
        }else {
            globalLayout.setVisibility(View.GONE);
        }

    }
    /**
     * Glide loads the string as a path or URL asynchronously and binds the request to this view's
     * context. The image appears after the call returns, not during it.
     */
    public void setImg1(String str){
        Glide.with(getContext()).load(str).into(item1Image);
    }
    public void setImg2(String str){
        Glide.with(getContext()).load(str).into(item2Image);
    }
    public void setImg3(String str){
        Glide.with(getContext()).load(str).into(item3Image);
    }
    public void setImg4(String str){
        Glide.with(getContext()).load(str).into(item4Image);
    }
    public void setImg5(String str){
        Glide.with(getContext()).load(str).into(item5Image);
    }
    /**
     * The size and title setters write the string exactly as given. Any formatting, such as units,
     * must already be in it.
     */
    public void setItem1Size(String str){
        item1SizeText.setText(str);
    }
    public void setItem1Title(String str){
        item1TitleText.setText(str);
    }
    public void setItem1Visible(boolean  b){
        if (b){
            item1Layout.setVisibility(View.VISIBLE);
        }else{
            item1Layout.setVisibility(View.GONE);
        }
    }
    public void setItem2Size(String str){
        item2SizeText.setText(str);
    }
    public void setItem2Title(String str){
        item2TitleText.setText(str);
    }
    public void setItem2Visible(boolean  b){
        if (b){
            item2Layout.setVisibility(View.VISIBLE);
        }else{
            item2Layout.setVisibility(View.GONE);
        }
    }
    public void setItem3Size(String str){
        item3SizeText.setText(str); }
    public void setItem3Title(String str){
        item3TitleText.setText(str);
    }
    public void setItem3Visible(boolean  b){
        if (b){
            item3Layout.setVisibility(View.VISIBLE);
        }else{
            item3Layout.setVisibility(View.GONE);
        }
    }
    public void setItem4Size(String str){
        item4SizeText.setText(str);
    }
    public void setItem4Title(String str){
        item4TitleText.setText(str);
    }
    public void setItem4Visible(boolean  b){
        if (b){
            item4Layout.setVisibility(View.VISIBLE);
        }else{
            item4Layout.setVisibility(View.GONE);
        }
    }
    public void setItem5Size(String str){
        item5SizeText.setText(str);
    }
    public void setItem5Title(String str){
        item5TitleText.setText(str);
    }
    public void setItem5Visible(boolean b){
        if (b){
            item5Layout.setVisibility(View.VISIBLE);
        }else{
            item5Layout.setVisibility(View.GONE);
        }
    }
    /**
     * Takes a resolved colour value, such as an ARGB int, not a colour resource id. A resource id
     * passed here would be read as a colour number.
     */
    public void setTotalColor(int color){
        totalSizeText.setTextColor(color);
    }
    public void setTotalSize(String str){
        totalSizeText.setText(str);
    }
    /**
     * Also called by updateLabels for type 6. A later call with true shows the total again.
     */
    public void setTotalVisible(boolean b){
        if (b){
            totalSizeText.setVisibility(View.VISIBLE);
        }else{
            totalSizeText.setVisibility(View.GONE);
        }
    }
    /**
     * A null or empty string is ignored, so the previous usage text stays on screen.
     */
    public void setTvUsageContent(String str){
        if (!TextUtils.isEmpty(str)){
            usageText.setText(str);
        }
    }
    /**
     * Takes a View visibility constant directly. Unlike the boolean setters, it can also make the
     * text INVISIBLE, which keeps its space in the layout.
     */
    public void setTvUsageVisible(int visibility){
        usageText.setVisibility(visibility);
    }
}
