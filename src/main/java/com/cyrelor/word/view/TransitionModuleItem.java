/*
 * Builds a home-screen summary card that shows up to five thumbnail slots, with names, sizes and a
 * "+N" badge, for one cleaning or app-management category. XML attributes choose the category code
 * and one of three child layouts; onFinishInflate inflates that layout and binds the slot views,
 * so the data setters only work after it. Callers fill the card through setListData (cached
 * files), setDeepCleanListData (media items) or setFileInfoList (apps), each of which hides every
 * slot and then shows one per list position. Taps on the card or its action text go through
 * onClick, which opens the app manager or calls the registered clean or deep-clean listener.
 */
package com.cyrelor.word.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.many.happy.weather.R;
import com.cyrelor.word.modules.powerOptimize.views.RoundImageView;
import com.cyrelor.word.modules.softmanage.SoftManageActivity;

import java.util.List;

import app.core.ActivityUtils;
import app.core.Analytics;
import app.core.ApkListItemView;
import app.core.CacheFileInfo;
import app.core.MediaItem;
import app.core.SizeFormatter;

/**
 * One view class serves every card type: itemType decides what onClick does and which icon a slot
 * gets, and layoutType decides which child layout exists and how many slots are filled.
 */
public class TransitionModuleItem extends FrameLayout implements View.OnClickListener {
    //类型
    private static final int CLEAN_CACHE = 1;
    /**
     * Codes 1 to 5 are the plain categories, 6 to 10 their thin variants and 11 to 12 high
     * variants; onClick treats each variant the same as its plain code.
     */
    private static final int CLEAN_APP = 2;
    private static final int CLEAN_PIC = 3;
    private static final int CLEAN_FILE = 4;
    private static final int CLEAN_OTHER = 5;
    private static final int CLEAN_CACHE_MODULE_THIN = 6;
    private static final int CLEAN_APP_MODULE_THIN = 7;
    private static final int CLEAN_PIC_MODULE_THIN = 8;
    private static final int CLEAN_FILE_MODULE_THIN = 9;
    private static final int CLEAN_OTHER_MODULE_THIN = 10;
    private static final int CLEAN_CACHE_MODULE_HIGH = 11;
    private static final int CLEAN_APP_MODULE_HIGH = 12;
    /**
     * Codes 13 to 15 open the app manager on tabs 0, 2 and 1; they are package-visible, unlike the
     * other codes.
     */
    static final int SPEED_GUARD_MODULE = 13;
    static final int INTENSE_GUARD_MODULE = 14;
    static final int SOFT_GUARD_MODULE = 15;
    /**
     * Codes 21 to 24 route clicks to DeepCleanListener and pick the fixed icons used in
     * setDeepCleanListData.
     */
    private static final int DEEP_CLEAN_IMG = 21;
    private static final int DEEP_CLEAN_VIDEO = 22;
    private static final int DEEP_CLEAN_AUDIO = 23;
    private static final int DEEP_CLEAN_DOC = 24;

    //布局类型
    private static final int NOMAL_LAYOUT = 0;
    private static final int THIN_LAYOUT = 1;
    private static final int HIGH_LAYOUT = 2;
    public Context context;

    public String title;
    /**
     * Read from the third styled attribute; a value outside 0 to 2 inflates no child layout in
     * onFinishInflate.
     */
    public int layoutType; //0：正常布局；1：瘦型布局；2:高档布局
    public TextView titleView;
    public TextView totalSize;
    public TextView actionView;
    public RoundImageView image1;
    public RoundImageView image2;
    public RoundImageView image3;
    public RoundImageView image4;
    public RoundImageView image5;


    public TextView fileName1;
    public TextView fileName2;
    public TextView fileName3;
    public TextView fileName4;
    public TextView fileName5;

    public TextView fileSize1;
    public TextView fileSize2;
    public TextView fileSize3;
    public TextView fileSize4;
    public TextView fileSize5;
    public TextView layerBadge;
    /**
     * Read from the second styled attribute with a default of 0, which matches no case in onClick,
     * so such a card ignores taps.
     */
    public int itemType;
    public CleanListener cleanListener;
    public DeepCleanListener deepCleanListener;

    /**
     * Creating the view in code passes a null attribute set, so title is null and both type codes
     * fall back to 0.
     */
    public TransitionModuleItem(Context context) {
        this(context, null);
    }

    /**
     * Every lookup here searches the child layout inflated in onFinishInflate, so it must run
     * after that inflation; the views it binds are used without null checks by hideAllViews and
     * the three data setters.
     */
    public final void initViews() {
        titleView = (TextView) findViewById(R.id.tem_title);
        totalSize = (TextView) findViewById(R.id.tv_total_size);
        actionView = (TextView) findViewById(R.id.tv_action);
        image1 = (RoundImageView) findViewById(R.id.img_item1);
        image2 = (RoundImageView) findViewById(R.id.img_item2);
        image3 = (RoundImageView) findViewById(R.id.img_item3);
        image4 = (RoundImageView) findViewById(R.id.img_item4);
        image5 = (RoundImageView) findViewById(R.id.img_item5);

        fileName1 = (TextView) findViewById(R.id.tv_file_name1);
        fileName2 = (TextView) findViewById(R.id.tv_file_name2);
        fileName3 = (TextView) findViewById(R.id.tv_file_name3);
        fileName4 = (TextView) findViewById(R.id.tv_file_name4);
        fileName5 = (TextView) findViewById(R.id.tv_file_name5);

        fileSize1 = (TextView) findViewById(R.id.tv_file_size1);
        fileSize2 = (TextView) findViewById(R.id.tv_file_size2);
        fileSize3 = (TextView) findViewById(R.id.tv_file_size3);
        fileSize4 = (TextView) findViewById(R.id.tv_file_size4);
        fileSize5 = (TextView) findViewById(R.id.tv_file_size5);
        layerBadge = (TextView) findViewById(R.id.tv_layer);

        // The action text and the whole card (set in the constructor) share the same onClick, so
        // either tap runs the same itemType branch.
        actionView.setOnClickListener(this);
    }


    public TransitionModuleItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransitionModuleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The TypedArray must be recycled once read, which the code below does after copying the
        // three values into fields.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TransitionModuleItem, defStyleAttr, 0);
        // 0：标题；1：类型；2：布局类型
        title = a.getString(0);
        itemType = a.getInt(1, 0);
        layoutType = a.getInt(2, 0);
        a.recycle();
        setOnClickListener(this);
    }

    /**
     * Resets all five slots and the badge to GONE so a refill never leaves items from an earlier,
     * longer list on screen; the data setters call it before showing the new items.
     */
    public final void hideAllViews() {
        image1.setVisibility(GONE);
        fileName1.setVisibility(GONE);
        fileSize1.setVisibility(GONE);

        image2.setVisibility(GONE);
        fileName2.setVisibility(GONE);
        fileSize2.setVisibility(GONE);

        image3.setVisibility(GONE);
        fileName3.setVisibility(GONE);
        fileSize3.setVisibility(GONE);

        image4.setVisibility(GONE);
        fileName4.setVisibility(GONE);
        fileSize4.setVisibility(GONE);

        image5.setVisibility(GONE);
        fileName5.setVisibility(GONE);
        fileSize5.setVisibility(GONE);

        layerBadge.setVisibility(GONE);

    }

    @Override
    public void onClick(View v) {
        // The three app-management codes log the same analytics event and differ only in the
        // "index" extra passed to SoftManageActivity; every clean code does nothing when its
        // listener is null.
        switch (itemType) {
            case SPEED_GUARD_MODULE:
                Analytics.logEvent("home_app_management_click");
                context.startActivity(new Intent(context, SoftManageActivity.class).putExtra("FROM_HOME", true).putExtra("index", 0));
                break;
            case SOFT_GUARD_MODULE:
                Analytics.logEvent("home_app_management_click");
                context.startActivity(new Intent(context, SoftManageActivity.class).putExtra("FROM_HOME", true).putExtra("index", 1));
                break;
            case INTENSE_GUARD_MODULE:
                Analytics.logEvent("home_app_management_click");
                context.startActivity(new Intent(context, SoftManageActivity.class).putExtra("FROM_HOME", true).putExtra("index", 2));
                break;
            case CLEAN_CACHE:
            case CLEAN_CACHE_MODULE_THIN:
            case CLEAN_CACHE_MODULE_HIGH:
                if (null != cleanListener) {
                    cleanListener.onCacheClean();
                }
                break;
            case CLEAN_APP:
            case CLEAN_APP_MODULE_THIN:
            case CLEAN_APP_MODULE_HIGH:
                if (null != cleanListener) {
                    cleanListener.onAppClean();
                }
                break;
            case CLEAN_PIC:
            case CLEAN_PIC_MODULE_THIN:
                if (null != cleanListener) {
                    cleanListener.onPhotoClean();
                }
                break;
            case CLEAN_FILE:
            case CLEAN_FILE_MODULE_THIN:
                if (null != cleanListener) {
                    cleanListener.onFileClean();
                }
                break;
            case CLEAN_OTHER:
            case CLEAN_OTHER_MODULE_THIN:
                if (null != cleanListener) {
                    cleanListener.onOtherClean();
                }
                break;
            case DEEP_CLEAN_IMG:
                if (null != deepCleanListener) {
                    deepCleanListener.onImageClick();
                }
                break;
            case DEEP_CLEAN_VIDEO:
                if (null != deepCleanListener) {
                    deepCleanListener.onVideoClick();
                }
                break;
            case DEEP_CLEAN_AUDIO:
                if (null != deepCleanListener) {
                    deepCleanListener.onAudioClick();
                }
                break;
            case DEEP_CLEAN_DOC:
                if (null != deepCleanListener) {
                    deepCleanListener.onDocClick();
                }
                break;
        }
    }

    /**
     * The framework calls this after the card's own XML has been inflated, so the child layout is
     * added here and the title attribute applied only when it is non-empty, keeping any title text
     * the layout already has.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The thin and high layouts show images only; the name and size views they hold are never
        // made visible by the setters below.
        if (layoutType == NOMAL_LAYOUT) {
            inflate(getContext(), R.layout.transition_module_item, this);
        } else if (layoutType == THIN_LAYOUT) {
            inflate(getContext(), R.layout.trasition_module_item_thin, this);
        } else if (layoutType == HIGH_LAYOUT) {
            inflate(getContext(), R.layout.trasition_module_item_high, this);
        }
        initViews();

        // A title given earlier through setTitle is stored in the field, so it is applied here as
        // well.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }


    /*
     * 加载各个控件显示数据，并将控件显示
     * */
    public void setListData(List<CacheFileInfo> list) {
        // Returns without touching any view unless ActivityUtils.isContextAlive accepts the
        // context; an empty or null list also returns before hideAllViews, so the card keeps what
        // it showed before.
        if (!ActivityUtils.isContextAlive(context)) return;
        if (null == list || list.size() == 0) {
            return;
        }
        hideAllViews();
        for (int i = 0; i < list.size(); i++) {
            CacheFileInfo info = list.get(i);
            // The file name is the last path segment: "/sdcard/logs/a.txt" splits into "",
            // "sdcard", "logs", "a.txt", giving "a.txt"; split drops trailing empty strings, so a
            // path of "/" yields an empty array and the name is left unset.
            String[] urlHead = info.getPath().split("/");

            if (i == 0) {
                image1.setVisibility(VISIBLE);
                // File and other-file categories get the fixed cache drawable, since their paths
                // are not images; every other code loads the path itself as the thumbnail.
                if (itemType == CLEAN_FILE || itemType == CLEAN_OTHER || itemType == CLEAN_FILE_MODULE_THIN || itemType == CLEAN_OTHER_MODULE_THIN) {
                    Glide.with(context).load(R.drawable.modoule_app_cache).into(image1);
                } else {
                    Glide.with(context).load(info.getPath()).into(image1);
                }
                if (layoutType == NOMAL_LAYOUT) {
                    fileName1.setVisibility(VISIBLE);
                    fileSize1.setVisibility(VISIBLE);
                    if (urlHead.length > 0) {
                        fileName1.setText(urlHead[urlHead.length - 1]);
                    }
                    fileSize1.setText(SizeFormatter.formatFileSize(info.getSize()));
                }
            } else if (i == 1) {
                image2.setVisibility(VISIBLE);
                if (itemType == CLEAN_FILE || itemType == CLEAN_OTHER || itemType == CLEAN_FILE_MODULE_THIN || itemType == CLEAN_OTHER_MODULE_THIN) {
                    Glide.with(context).load(R.drawable.modoule_app_cache).into(image2);
                } else {
                    Glide.with(context).load(info.getPath()).into(image2);
                }
                if (layoutType == NOMAL_LAYOUT) {
                    fileName2.setVisibility(VISIBLE);
                    if (urlHead.length > 0) {
                        fileName2.setText(urlHead[urlHead.length - 1]);
                    }
                    fileSize2.setVisibility(VISIBLE);
                    fileSize2.setText(SizeFormatter.formatFileSize(info.getSize()));
                }
            } else if (i == 2) {
                image3.setVisibility(VISIBLE);
                if (itemType == CLEAN_FILE || itemType == CLEAN_OTHER || itemType == CLEAN_FILE_MODULE_THIN || itemType == CLEAN_OTHER_MODULE_THIN) {
                    Glide.with(context).load(R.drawable.modoule_app_cache).into(image3);
                } else {
                    Glide.with(context).load(info.getPath()).into(image3);
                }
                if (layoutType == NOMAL_LAYOUT) {
                    fileName3.setVisibility(VISIBLE);
                    if (urlHead.length > 0) {
                        fileName3.setText(urlHead[urlHead.length - 1]);
                    }
                    fileSize3.setVisibility(VISIBLE);
                    fileSize3.setText(SizeFormatter.formatFileSize(info.getSize()));
                }
            } else if (i == 3) {
                image4.setVisibility(VISIBLE);
                if (itemType == CLEAN_FILE || itemType == CLEAN_OTHER || itemType == CLEAN_FILE_MODULE_THIN || itemType == CLEAN_OTHER_MODULE_THIN) {
                    Glide.with(context).load(R.drawable.modoule_app_cache).into(image4);
                } else {
                    Glide.with(context).load(info.getPath()).into(image4);
                }
                if (layoutType == NOMAL_LAYOUT) {
                    fileName4.setVisibility(VISIBLE);
                    if (urlHead.length > 0) {
                        fileName4.setText(urlHead[urlHead.length - 1]);
                    }
                    fileSize4.setVisibility(VISIBLE);
                    fileSize4.setText(SizeFormatter.formatFileSize(info.getSize()));
                }
                // The normal layout fills only four slots, so the badge counts what is left over:
                // six entries show "+2". Entries past index four are never drawn.
                if (layoutType == NOMAL_LAYOUT) {
                    if (list.size() > 4) {
                        layerBadge.setVisibility(VISIBLE);
                        layerBadge.setText("+" + (list.size() - 4));
                    }
                }
            } else if (i == 4) {
                // Only the thin and high layouts use the fifth image; in the normal layout this
                // branch does nothing.
                if (layoutType == THIN_LAYOUT || layoutType == HIGH_LAYOUT) {
                    image5.setVisibility(VISIBLE);
                    if (itemType == CLEAN_FILE || itemType == CLEAN_OTHER || itemType == CLEAN_FILE_MODULE_THIN || itemType == CLEAN_OTHER_MODULE_THIN) {
                        Glide.with(context).load(R.drawable.modoule_app_cache).into(image5);
                    } else {
                        Glide.with(context).load(info.getPath()).into(image5);
                    }
                    // The badge appears only when more entries exist than the five thumbnails
                    // shown.
                    if (list.size() > 5) {
                        layerBadge.setVisibility(VISIBLE);
                        layerBadge.setText("+" + (list.size() - 4));
                    }
                }
            }
        }

    }


    /**
     * The listener receives the clean callbacks from onClick; passing null makes taps on clean
     * cards do nothing.
     */
    public void setCleanListener(CleanListener cleanListener) {
        this.cleanListener = cleanListener;
    }

    /**
     * Each method matches one group of clean codes in onClick: cache, file, photo, app and other.
     */
    public interface CleanListener {
        void onCacheClean();

        void onFileClean();

        void onPhotoClean();

        void onAppClean();

        void onOtherClean();
    }


    /**
     * Writes the text as given, including an empty string; the null check lets this run before
     * onFinishInflate has bound totalSize.
     */
    public void setSoftCacheSize(String size) {
        if (totalSize != null) {
            totalSize.setText(size);
        }
    }

    /**
     * 设置文件总大小值
     */
    public void setTotalFileSize(String value) {
        // Unlike setSoftCacheSize, a null or empty value keeps the current total text.
        if (!TextUtils.isEmpty(value)) {
            if (totalSize != null) {
                totalSize.setText(value);
            }
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // Storing the title lets onFinishInflate apply it if this is called before the views
        // exist.
        this.title = title;
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    /**
     * The listener receives the deep-clean callbacks from onClick; a null listener makes those
     * taps do nothing.
     */
    public void setOnDeepCleanClickListener(DeepCleanListener deepCleanListener) {
        this.deepCleanListener = deepCleanListener;
    }

    /**
     * One callback per deep-clean code: image, video, audio and document.
     */
    public interface DeepCleanListener {

        void onImageClick();

        void onVideoClick();

        void onAudioClick();

        void onDocClick();
    }

    /**
     * 加载图片的值
     */
    public void setDeepCleanListData(List<MediaItem> list) {
        // Same guards as setListData: nothing changes for a rejected context or an empty list.
        if (!ActivityUtils.isContextAlive(context)) return;
        if (null == list || list.size() <= 0) {
            return;
        }
        // Removes the first header item from the caller's list itself; breaking right after the
        // removal stops the for-each loop before its iterator would throw a
        // ConcurrentModificationException.
        for (MediaItem item : list) {
            if (item.isHeader()) {
                list.remove(item);
                break;
            }
        }
        // A list holding only a header is empty now and returns before the slots are hidden.
        if (list.size() <= 0) {
            return;
        }
        hideAllViews();
        for (int i = 0; i < list.size(); i++) {
            MediaItem info = list.get(i);
            // Slots are picked by list index, so any further header left in the list skips its
            // slot and leaves that position hidden.
            if (info.isHeader()) {
                continue;
            }
            String[] urlHead = info.getPath().split("/");
            if (i == 0) {
                image1.setVisibility(VISIBLE);
                // Audio and document items show fixed preview icons; image and video items load
                // their own path as the thumbnail.
                if (itemType == DEEP_CLEAN_AUDIO) {
                    Glide.with(context).load(R.drawable.icon_preview_audio_ic).into(image1);
                } else if (itemType == DEEP_CLEAN_DOC) {
                    Glide.with(context).load(R.drawable.icon_preview_file_ic).into(image1);
                } else {
                    Glide.with(context).load(info.getPath()).into(image1);
                }

                // Here fileName1 is shown only when the path yields a segment, while slots two to
                // four show the name view even without one.
                if (layoutType == NOMAL_LAYOUT) {
                    if (urlHead.length > 0) {
                        fileName1.setVisibility(VISIBLE);
                        fileName1.setText(urlHead[urlHead.length - 1]);
                    }
                    fileSize1.setVisibility(VISIBLE);
                    fileSize1.setText(SizeFormatter.formatFileSize(info.getSize()));
                }
            } else if (i == 1) {
                image2.setVisibility(VISIBLE);
                if (itemType == DEEP_CLEAN_AUDIO) {
                    Glide.with(context).load(R.drawable.icon_preview_audio_ic).into(image2);
                } else if (itemType == DEEP_CLEAN_DOC) {
                    Glide.with(context).load(R.drawable.icon_preview_file_ic).into(image2);
                } else {
                    Glide.with(context).load(info.getPath()).into(image2);

                }
                if (layoutType == NOMAL_LAYOUT) {
                    fileName2.setVisibility(VISIBLE);
                    if (urlHead.length > 0) {
                        fileName2.setText(urlHead[urlHead.length - 1]);
                    }
                    fileSize2.setVisibility(VISIBLE);
                    fileSize2.setText(SizeFormatter.formatFileSize(info.getSize()));
                }
            } else if (i == 2) {
                image3.setVisibility(VISIBLE);
                if (itemType == DEEP_CLEAN_AUDIO) {
                    Glide.with(context).load(R.drawable.icon_preview_audio_ic).into(image3);
                } else if (itemType == DEEP_CLEAN_DOC) {
                    Glide.with(context).load(R.drawable.icon_preview_file_ic).into(image3);
                } else {
                    Glide.with(context).load(info.getPath()).into(image3);
                }
                if (layoutType == NOMAL_LAYOUT) {
                    fileName3.setVisibility(VISIBLE);
                    if (urlHead.length > 0) {
                        fileName3.setText(urlHead[urlHead.length - 1]);
                    }
                    fileSize3.setVisibility(VISIBLE);
                    fileSize3.setText(SizeFormatter.formatFileSize(info.getSize()));
                }
            } else if (i == 3) {
                image4.setVisibility(VISIBLE);
                if (itemType == DEEP_CLEAN_AUDIO) {
                    Glide.with(context).load(R.drawable.icon_preview_audio_ic).into(image4);
                } else if (itemType == DEEP_CLEAN_DOC) {
                    Glide.with(context).load(R.drawable.icon_preview_file_ic).into(image4);
                } else {
                    Glide.with(context).load(info.getPath()).into(image4);
                }
                if (layoutType == NOMAL_LAYOUT) {
                    fileName4.setVisibility(VISIBLE);
                    if (urlHead.length > 0) {
                        fileName4.setText(urlHead[urlHead.length - 1]);
                    }
                    fileSize4.setVisibility(VISIBLE);
                    fileSize4.setText(SizeFormatter.formatFileSize(info.getSize()));
                    // The same leftover count as setListData: seven items in the normal layout
                    // show "+3".
                    if (list.size() > 4) {
                        layerBadge.setVisibility(VISIBLE);
                        layerBadge.setText("+" + (list.size() - 4));
                    }
                }
            } else if (i == 4) {
                if (layoutType == THIN_LAYOUT || layoutType == HIGH_LAYOUT) {
                    image5.setVisibility(VISIBLE);
                    if (itemType == DEEP_CLEAN_AUDIO) {
                        Glide.with(context).load(R.drawable.icon_preview_audio_ic).into(image5);
                    } else if (itemType == DEEP_CLEAN_DOC) {
                        Glide.with(context).load(R.drawable.icon_preview_file_ic).into(image5);
                    } else {
                        Glide.with(context).load(info.getPath()).into(image5);
                    }
                    if (list.size() > 5) {
                        layerBadge.setVisibility(VISIBLE);
                        layerBadge.setText("+" + (list.size() - 4));
                    }
                }
            }
        }
    }

    /**
     * The type argument picks which app size is shown: 1 for cache, 2 for data, 0 for both added
     * together. There is no empty check, so an empty list still runs hideAllViews and clears the
     * card.
     */
    public void setFileInfoList(List<ApkListItemView> list, int type) {
        if (!ActivityUtils.isContextAlive(context)) return;
        hideAllViews();
        if (itemType == SPEED_GUARD_MODULE) {
            // For the speed-guard card the total shows the number of apps followed by "个", for
            // example "3个".
            totalSize.setText(list.size() + "个");
        }
        for (int i = 0; i < list.size(); i++) {
            ApkListItemView info = list.get(i);
            long size = 0;
            if (type == 1) {
                size = info.getCacheSize();
            } else if (type == 2) {
                size = info.getDataSize();
            } else if (type == 0) {
                // With type 0 an app holding 1,000 bytes of cache and 500 of data shows 1,500
                // bytes; any type other than 0, 1 or 2 leaves size at 0, hiding every size label.
                size = info.getCacheSize() + info.getDataSize();
            }
            if (i == 0) {
                image1.setVisibility(VISIBLE);
                // App rows load each app's icon object instead of a path, for every itemType.
                Glide.with(context).load(info.getIcon()).into(image1);
                if (layoutType == NOMAL_LAYOUT) {
                    fileName1.setVisibility(VISIBLE);
                    fileName1.setText(info.getName());
                    // A zero size keeps the size label hidden rather than showing an empty amount;
                    // sizes here use formatAppSize, not formatFileSize.
                    if (size > 0) {
                        fileSize1.setVisibility(VISIBLE);
                        fileSize1.setText(SizeFormatter.formatAppSize(size));
                    }
                }
            } else if (i == 1) {
                image2.setVisibility(VISIBLE);
                Glide.with(context).load(info.getIcon()).into(image2);
                if (layoutType == NOMAL_LAYOUT) {
                    fileName2.setVisibility(VISIBLE);
                    fileName2.setText(info.getName());
                    if (size > 0) {
                        fileSize2.setVisibility(VISIBLE);
                        fileSize2.setText(SizeFormatter.formatAppSize(size));
                    }
                }
            } else if (i == 2) {
                image3.setVisibility(VISIBLE);
                Glide.with(context).load(info.getIcon()).into(image3);
                if (layoutType == NOMAL_LAYOUT) {
                    fileName3.setVisibility(VISIBLE);
                    fileName3.setText(info.getName());
                    if (size > 0) {
                        fileSize3.setVisibility(VISIBLE);
                        fileSize3.setText(SizeFormatter.formatAppSize(size));
                    }
                }
            } else if (i == 3) {
                image4.setVisibility(VISIBLE);
                Glide.with(context).load(info.getIcon()).into(image4);
                if (layoutType == NOMAL_LAYOUT) {
                    fileName4.setVisibility(VISIBLE);
                    fileName4.setText(info.getName());
                    if (size > 0) {
                        fileSize4.setVisibility(VISIBLE);
                        fileSize4.setText(SizeFormatter.formatAppSize(size));
                    }
                }
                // As in the other setters, only four slots are filled in the normal layout and the
                // badge counts the remainder.
                if (layoutType == NOMAL_LAYOUT) {
                    if (list.size() > 4) {
                        layerBadge.setVisibility(VISIBLE);
                        layerBadge.setText("+" + (list.size() - 4));
                    }
                }
            } else if (i == 4) {
                // The thin and high layouts draw a fifth icon and show the badge only when more
                // than five apps are listed.
                if (layoutType == THIN_LAYOUT || layoutType == HIGH_LAYOUT) {
                    image5.setVisibility(VISIBLE);
                    Glide.with(context).load(info.getIcon()).into(image5);
                    if (list.size() > 5) {
                        layerBadge.setVisibility(VISIBLE);
                        layerBadge.setText("+" + (list.size() - 4));
                    }
                }
            }
        }

    }
}
