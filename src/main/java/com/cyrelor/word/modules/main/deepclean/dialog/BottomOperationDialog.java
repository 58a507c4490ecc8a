/*
 * Builds a bottom-sheet style dialog whose content is assembled from its arguments Bundle when the
 * view is created. The content has an optional headline row with a back or close icon, an optional
 * description, then one of three item layouts: a vertical list, horizontal rows of icons, or a
 * four-column grid. Public fields hold window settings (margin, size, dim, gravity, animation,
 * cancelability); onCreate restores them and onSaveInstanceState writes them, and onStart pushes
 * them into the window through applyWindowParams. Button taps reach buttonClickListener as numeric
 * codes, and item taps, the bottom button and dismissal reach itemClickListener, which in
 * multi-select mode receives selectedItems.
 */
package com.cyrelor.word.modules.main.deepclean.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.many.happy.weather.R;

import java.util.ArrayList;
import java.util.List;

import app.core.ActivityUtils;
import app.core.BottomItem;
import app.core.ButtonClickListener;
import app.core.DensityUtil;
import app.core.DialogClickListener;
import app.core.MoreItems;

/**
 * 底部对话框
 */
public class BottomOperationDialog extends DialogFragment {

    //margin
    public int margin;
    //宽度
    public int width;
    //高度
    public int height;
    //透明度
    public float dimAmount = 0.5f;
    //位置
    public boolean showBottom = true;
    //点击外部取消
    public boolean outCancel2 = true;
    //动画
    public int animStyle;
    //显示
    public boolean showBack;
    /**
     * Drawable resource IDs for the headline's back and close icons, where 0 keeps the layout's
     * image. onCreateView overwrites them from the arguments, so the arguments are what counts.
     */
    public int backResId, crossResId;
    /**
     * Null or empty hides the headline row and forces the bottom button and its divider to show;
     * otherwise the header icon acts as the close control.
     */
    public String headline;
    /**
     * Null or empty hides the description block entirely, including any custom padding or text
     * styling.
     */
    public String description;
    /**
     * Height in dp given to the divider of every vertical-list item, read from the arguments with
     * a default of 0.
     */
    public float dividerWidth;
    /**
     * The true initializer does not survive view creation: onCreateView reads the argument with
     * Bundle's default of false, so omitting the key turns the 200 dp height cap off.
     */
    public boolean canScrollVertical = true;
    /**
     * Only consulted when moreItems holds exactly one group, choosing a single horizontal row over
     * the four-column grid.
     */
    public boolean canScrollHorizontal;
    /**
     * Icon width and height in dp for horizontal and grid items; 0 leaves the icon size from the
     * item layout.
     */
    public int iconSize;

    //自定义layout id
    public int layoutId;

    //设置点击事件
    public DialogClickListener itemClickListener;
    /**
     * Receives 0 from the bottom button, 1 from the close icon and 2 from the back icon, each just
     * before dismissal.
     */
    public ButtonClickListener buttonClickListener;

    /**
     * Filled only in multi-select mode as items are checked, in tap order, and handed to onCancel
     * when the bottom button is pressed; it is never cleared here.
     */
    public List<BottomItem> selectedItems = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the no-title style and dialog theme before the dialog is created, which setStyle
        // requires.
        setStyle(STYLE_NO_TITLE, R.style.NiceDialog);
        // Only the window settings are restored here, under the same keys onSaveInstanceState
        // writes; content settings are re-read from the arguments each time the view is built.
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt("margin");
            width = savedInstanceState.getInt("width");
            height = savedInstanceState.getInt("height");
            dimAmount = savedInstanceState.getFloat("dim_amount");
            showBottom = savedInstanceState.getBoolean("show_bottom");
            outCancel2 = savedInstanceState.getBoolean("out_cancel");
            animStyle = savedInstanceState.getInt("anim_style");
            layoutId = savedInstanceState.getInt("layout_id");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_bottom_operate, container, false);
        // An arguments Bundle must be set before showing, since every read below dereferences it
        // directly.
        Bundle arguments = getArguments();
        float[] topCorners = arguments.getFloatArray("topCorners");
        float[] bottomCorners = arguments.getFloatArray("bottomCorners");
        // When both are given, a non-empty items list wins and moreItems is ignored.
        List<BottomItem> items = (List<BottomItem>) arguments.getSerializable("items");
        MoreItems moreItems = (MoreItems) arguments.getSerializable("moreItems");
        headline = arguments.getString("headline");
        description = arguments.getString("description");
        showBack = arguments.getBoolean("showBack");
        backResId = arguments.getInt("backResId");
        crossResId = arguments.getInt("crossResId");
        dividerWidth = arguments.getFloat("dividerWidth");
        canScrollVertical = arguments.getBoolean("canScrollVertical");
        canScrollHorizontal = arguments.getBoolean("canScrollHorizontal");
        iconSize = arguments.getInt("iconSize");
        boolean showDesDivider = arguments.getBoolean("showDesDivider", false);
        // Ints read without a default come back as 0 when absent, and 0 means "keep the layout's
        // own size or color". The color values are resource IDs passed to getColor, not ARGB
        // values.
        int descriptionTextColor = arguments.getInt("descriptionTextColor");
        int descriptionTextSize = arguments.getInt("descriptionTextSize");
        int headlineTextColor = arguments.getInt("headlineTextColor");
        int headlineTextSize = arguments.getInt("headlineTextSize");
        int cancelTextColor = arguments.getInt("cancelTextColor");
        int cancelTextSize = arguments.getInt("cancelTextSize");
        int[] desTextPaddings = arguments.getIntArray("desTextPaddings");
        int dividerMargin = arguments.getInt("dividerMargin");
        boolean multiSelected = arguments.getBoolean("multiSelected", false);
        boolean showBottomButton = arguments.getBoolean("showBottomButton", false);
        int bottomButtonHeight = arguments.getInt("bottomButtonHeight", 0);
        int topDividerColorResId = arguments.getInt("topDividerColorResId", 0);
        int bottomDividerColorResId = arguments.getInt("bottomDividerColorResId", 0);

        LinearLayout ll_content = (LinearLayout) inflate.findViewById(R.id.ll_content);
        LinearLayout ll_container = (LinearLayout) inflate.findViewById(R.id.ll_container);
        ScrollView scrollView = (ScrollView) inflate.findViewById(R.id.scrollView);
        FrameLayout fl_headline = (FrameLayout) inflate.findViewById(R.id.fl_headline);
        FrameLayout fl_description = (FrameLayout) inflate.findViewById(R.id.fl_description);
        View view_des_divider = inflate.findViewById(R.id.view_des_divider);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        View view_divider = inflate.findViewById(R.id.view_divider);
        ImageView iv_back = (ImageView) inflate.findViewById(R.id.iv_back);
        ImageView iv_cross = (ImageView) inflate.findViewById(R.id.iv_cross);
        TextView tv_headline = (TextView) inflate.findViewById(R.id.tv_headline);
        TextView tv_des = (TextView) inflate.findViewById(R.id.tv_des);

        // Overrides the bottom button's height in dp; 0 keeps the height from the layout.
        if (bottomButtonHeight != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_cancel.getLayoutParams();
            layoutParams.height = DensityUtil.dp2px(bottomButtonHeight);
            tv_cancel.setLayoutParams(layoutParams);
        }

        // In multi-select mode the bottom button becomes the confirm action: its label changes,
        // and its click hands the checked items to onCancel.
        if (multiSelected) {
            tv_cancel.setText("完成");
        }

        // Padding is applied only when exactly four values are given, in setPadding order (left,
        // top, right, bottom), each converted from dp.
        if (desTextPaddings != null && desTextPaddings.length == 4) {
            fl_description.setPadding(DensityUtil.dp2px(desTextPaddings[0]),
                    DensityUtil.dp2px(desTextPaddings[1]),
                    DensityUtil.dp2px(desTextPaddings[2]),
                    DensityUtil.dp2px(desTextPaddings[3]));
        }

        if (showDesDivider) {
            view_des_divider.setVisibility(View.VISIBLE);
        }

        // A non-zero margin lifts the dialog off the screen's bottom edge in applyWindowParams, so
        // the divider above the bottom button is made transparent.
        if (margin != 0) {
            view_divider.setBackgroundColor(Color.TRANSPARENT);
        }

        // Reports code 2, then dismisses; the dismissal in turn reaches itemClickListener through
        // onDismiss.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonClickListener != null) {
                    buttonClickListener.onButtonClick(2);
                }
                dismiss();
            }
        });

        // Reports code 1, then dismisses the same way as the back icon.
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonClickListener != null) {
                    buttonClickListener.onButtonClick(1);
                }
                dismiss();
            }
        });

        // Both listeners run before dismiss, so they see the selection before onDismiss fires.
        // onCancel gets selectedItems even in single-select mode, where it stays empty.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonClickListener != null) {
                    buttonClickListener.onButtonClick(0);
                }
                if (itemClickListener != null) {
                    itemClickListener.onCancel(selectedItems);
                }
                dismiss();
            }
        });

        if (backResId != 0) {
            iv_back.setImageResource(backResId);
        }

        if (crossResId != 0) {
            iv_cross.setImageResource(crossResId);
        }

        // With no headline, the bottom button and divider always show and take the cancel text
        // styling. With a headline, the bottom button shows only if showBottomButton is set, and
        // the cancel styling is skipped.
        if (TextUtils.isEmpty(headline)) {
            fl_headline.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.VISIBLE);
            view_divider.setVisibility(View.VISIBLE);
            if (cancelTextSize != 0) {
                tv_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelTextSize);
            }
            if (cancelTextColor != 0) {
                tv_cancel.setTextColor(getResources().getColor(cancelTextColor));
            }
        } else {
            fl_headline.setVisibility(View.VISIBLE);
            if (showBottomButton) {
                tv_cancel.setVisibility(View.VISIBLE);
            } else {
                tv_cancel.setVisibility(View.GONE);
            }
            view_divider.setVisibility(View.GONE);
            tv_headline.setText(headline);
            // Exactly one header icon is visible: back when showBack is set, close otherwise.
            if (showBack) {
                iv_back.setVisibility(View.VISIBLE);
                iv_cross.setVisibility(View.GONE);
            } else {
                iv_back.setVisibility(View.GONE);
                iv_cross.setVisibility(View.VISIBLE);
            }

            if (headlineTextSize != 0) {
                tv_headline.setTextSize(TypedValue.COMPLEX_UNIT_SP, headlineTextSize);
            }

            if (headlineTextColor != 0) {
                tv_headline.setTextColor(getResources().getColor(headlineTextColor));
            }
        }

        if (TextUtils.isEmpty(description)) {
            fl_description.setVisibility(View.GONE);
        } else {
            fl_description.setVisibility(View.VISIBLE);
            tv_des.setText(description);
            // Text size is in sp, and 0 keeps the layout's size; the headline and cancel sizes
            // above follow the same rule.
            if (descriptionTextSize != 0) {
                tv_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptionTextSize);
            }

            if (descriptionTextColor != 0) {
                tv_des.setTextColor(getResources().getColor(descriptionTextColor));
            }
        }


        // The layout is chosen in this order: a non-empty items list gives a vertical list;
        // otherwise more than one moreItems group gives one horizontal row per group; a single
        // group gives one row when canScrollHorizontal is set, or a four-column grid when it is
        // not.
        if (items != null && !items.isEmpty()) {
            for (BottomItem item : items) {
                // Each row is inflated unattached and added at the end of the loop, so rows appear
                // in list order.
                View inflate1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_dialog, ll_container, false);
                LinearLayout ll_content1 = (LinearLayout) inflate1.findViewById(R.id.ll_content);
                TextView tv_item = (TextView) inflate1.findViewById(R.id.tv_item);
                ImageView iv_item = (ImageView) inflate1.findViewById(R.id.iv_item);
                View view_divider1 = inflate1.findViewById(R.id.view_divider);
                ImageView iv_checked = (ImageView) inflate1.findViewById(R.id.iv_checked);
                if (topDividerColorResId != 0) {
                    view_divider1.setBackgroundColor(getResources().getColor(topDividerColorResId));
                }
                // Every item's divider, the first one included, gets the dividerWidth height and
                // optional equal side margins in dp.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_divider1.getLayoutParams();
                layoutParams.height = DensityUtil.dp2px(dividerWidth);
                if (dividerMargin != 0) {
                    layoutParams.setMargins(DensityUtil.dp2px(dividerMargin), 0, DensityUtil.dp2px(dividerMargin), 0);
                }
                view_divider1.setLayoutParams(layoutParams);

                if (item.getIconResId() == 0) {
                    iv_item.setVisibility(View.GONE);
                } else {
                    iv_item.setVisibility(View.VISIBLE);
                    iv_item.setImageResource(item.getIconResId());
                }
                tv_item.setText(item.getText());

                if (item.getTextSize() != 0) {
                    tv_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
                }
                // A centered item drops both side margins. A left margin is applied only to items
                // that are not centered and only when it is non-zero.
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) ll_content1.getLayoutParams();
                if (item.isCenter()) {
                    layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
                    layoutParams2.leftMargin = 0;
                    layoutParams2.rightMargin = 0;
                } else if (item.getLeftMargin() != 0) {
                    layoutParams2.leftMargin = DensityUtil.dp2px(item.getLeftMargin());
                }
                ll_content1.setLayoutParams(layoutParams2);

                if (item.isBold()) {
                    tv_item.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                if (item.getTextColorResId() != 0) {
                    tv_item.setTextColor(getResources().getColor(item.getTextColorResId()));
                }

                // In multi-select mode a tap toggles the check mark, and the mark's visibility
                // decides between add and remove, so each row adds its item at most once. In
                // single-select mode the item is reported at once and the dialog stays open.
                inflate1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (multiSelected) {
                            if (iv_checked.getVisibility() == View.VISIBLE) {
                                iv_checked.setVisibility(View.GONE);
                                selectedItems.remove(item);
                            } else {
                                iv_checked.setVisibility(View.VISIBLE);
                                selectedItems.add(item);
                            }
                        } else {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(item);
                            }
                        }
                    }
                });
                ll_container.addView(inflate1);
            }

            // The measurement is posted so it runs after layout, when getHeight is real. Content
            // taller than 200 dp caps the scroll view at 200 dp; for example, ten 48 dp rows (480
            // dp) scroll inside a 200 dp window, while shorter lists keep their natural height.
            if (canScrollVertical) {
                ll_container.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ll_container.getHeight() > DensityUtil.dp2px(200)) {
                            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                            layoutParams1.height = DensityUtil.dp2px(200);
                            scrollView.setLayoutParams(layoutParams1);
                        }
                    }
                });
            }
        } else if (moreItems != null && !moreItems.getItems().isEmpty()) {
            // With several groups, each group becomes its own horizontal row, and each row carries
            // a divider that can be recolored.
            if (moreItems.getItems().size() > 1) {
                // Hides the divider on the first row only, so dividers appear between rows; three
                // groups give two visible dividers.
                boolean first = true;
                for (List<BottomItem> bottomItems : moreItems.getItems()) {
                    View horizontal = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_dialog_horizontal, ll_container, false);
                    LinearLayout ll_container_horizontal = (LinearLayout) horizontal.findViewById(R.id.ll_container_horizontal);
                    View view_divider2 = horizontal.findViewById(R.id.view_divider);
                    if (topDividerColorResId != 0) {
                        view_divider2.setBackgroundColor(getResources().getColor(topDividerColorResId));
                    }
                    for (BottomItem bottomItem : bottomItems) {
                        View item_horizontal = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_dialog_horizontal, ll_container_horizontal, false);
                        TextView tv_item = (TextView) item_horizontal.findViewById(R.id.tv_item);
                        ImageView iv_icon = (ImageView) item_horizontal.findViewById(R.id.iv_icon);
                        tv_item.setText(bottomItem.getText());
                        if (bottomItem.getIconResId() != 0) {
                            iv_icon.setImageResource(bottomItem.getIconResId());
                        }
                        // The item width is used as raw pixels with no dp conversion, unlike the
                        // other sizes. Setting it also adds 24 dp of vertical padding.
                        if (bottomItem.getWidth() != 0) {
                            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) item_horizontal.getLayoutParams();
                            layoutParams1.width = bottomItem.getWidth();
                            item_horizontal.setLayoutParams(layoutParams1);
                            item_horizontal.setPadding(0, DensityUtil.dp2px(24), 0, DensityUtil.dp2px(24));
                        }
                        LinearLayout.LayoutParams vParams = (LinearLayout.LayoutParams) iv_icon.getLayoutParams();
                        if (iconSize != 0) {
                            vParams.width = DensityUtil.dp2px(iconSize);
                            vParams.height = DensityUtil.dp2px(iconSize);
                        }
                        iv_icon.setLayoutParams(vParams);
                        item_horizontal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (itemClickListener != null) {
                                    itemClickListener.onItemClick(bottomItem);
                                }
                            }
                        });
                        ll_container_horizontal.addView(item_horizontal);
                    }
                    if (first) {
                        first = false;
                        view_divider2.setVisibility(View.GONE);
                    }
                    ll_container.addView(horizontal);
                }
            } else {
                // A single group laid out as one row; its row divider keeps the layout's color
                // because topDividerColorResId is not applied here.
                if (canScrollHorizontal) {
                    for (List<BottomItem> bottomItems : moreItems.getItems()) {
                        View horizontal = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_dialog_horizontal, ll_container, false);
                        LinearLayout ll_container_horizontal = (LinearLayout) horizontal.findViewById(R.id.ll_container_horizontal);
                        for (BottomItem bottomItem : bottomItems) {
                            View item_horizontal = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_dialog_horizontal, ll_container_horizontal, false);
                            TextView tv_item = (TextView) item_horizontal.findViewById(R.id.tv_item);
                            ImageView iv_icon = (ImageView) item_horizontal.findViewById(R.id.iv_icon);
                            tv_item.setText(bottomItem.getText());
                            if (bottomItem.getIconResId() != 0) {
                                iv_icon.setImageResource(bottomItem.getIconResId());
                            }
                            if (bottomItem.getWidth() != 0) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item_horizontal.getLayoutParams();
                                layoutParams.width = bottomItem.getWidth();
                                item_horizontal.setLayoutParams(layoutParams);
                                item_horizontal.setPadding(0, DensityUtil.dp2px(24), 0, DensityUtil.dp2px(24));
                            }
                            LinearLayout.LayoutParams vParams = (LinearLayout.LayoutParams) iv_icon.getLayoutParams();
                            if (iconSize != 0) {
                                vParams.width = DensityUtil.dp2px(iconSize);
                                vParams.height = DensityUtil.dp2px(iconSize);
                            }
                            iv_icon.setLayoutParams(vParams);
                            item_horizontal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onItemClick(bottomItem);
                                    }
                                }
                            });
                            ll_container_horizontal.addView(item_horizontal);
                        }
                        ll_container.addView(horizontal);
                    }
                } else {
                    // Grid mode draws only from the first group and gives the container 12 dp of
                    // top and bottom margin.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_container.getLayoutParams();
                    layoutParams.topMargin = DensityUtil.dp2px(12);
                    layoutParams.bottomMargin = DensityUtil.dp2px(12);
                    ll_container.setLayoutParams(layoutParams);
                    // j is the item's position in the current row, from 1 to 4. A new row opens at
                    // 1 and j resets after 4, so six items give one row of four and one row of
                    // two.
                    int j = 0;
                    LinearLayout ll_container_horizontal = null;
                    for (BottomItem moreItem : moreItems.getItems().get(0)) {
                        j++;
                        if (j == 1) {
                            ll_container_horizontal = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams1.setMargins(DensityUtil.dp2px(7), 0, DensityUtil.dp2px(7), 0);
                            ll_container.addView(ll_container_horizontal, layoutParams1);
                        }
                        View vertical = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_dialog_horizontal, ll_container_horizontal, false);
                        vertical.setPadding(0, DensityUtil.dp2px(12), 0, DensityUtil.dp2px(12));
                        TextView tv_item = (TextView) vertical.findViewById(R.id.tv_item);
                        ImageView iv_icon = (ImageView) vertical.findViewById(R.id.iv_icon);

                        tv_item.setText(moreItem.getText());
                        LinearLayout.LayoutParams vParams = (LinearLayout.LayoutParams) iv_icon.getLayoutParams();
                        if (iconSize != 0) {
                            vParams.width = DensityUtil.dp2px(iconSize);
                            vParams.height = DensityUtil.dp2px(iconSize);
                        }
                        iv_icon.setLayoutParams(vParams);
                        if (moreItem.getIconResId() != 0) {
                            iv_icon.setImageResource(moreItem.getIconResId());
                        }

                        vertical.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (itemClickListener != null) {
                                    itemClickListener.onItemClick(moreItem);
                                }
                            }
                        });

                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) vertical.getLayoutParams();
                        // Four cells fill the screen width minus the dialog's side margins and
                        // each row's 7 dp side margins. For example, a 1080 px screen with
                        // dp2px(margin + 7) = 60 gives (1080 - 120) / 4 = 240 px per cell.
                        layoutParams1.width = (DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dp2px(margin + 7) * 2) / 4;
                        vertical.setLayoutParams(layoutParams1);
                        ll_container_horizontal.addView(vertical);

                        if (j == 4) {
                            j = 0;
                        }
                    }
                }
            }
            // Applies only to the moreItems layouts. A lifted dialog gets a transparent divider
            // above the bottom button; otherwise the divider becomes a 0.5 dp line in a fixed
            // color, which bottomDividerColorResId overrides when set.
            if (margin != 0) {
                view_divider.setBackgroundColor(Color.TRANSPARENT);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_divider.getLayoutParams();
                layoutParams.height = DensityUtil.dp2px(0.5f);
                view_divider.setLayoutParams(layoutParams);
                view_divider.setBackgroundColor(Color.parseColor("#DFE1E3"));
                if (bottomDividerColorResId != 0) {
                    view_divider.setBackgroundColor(getResources().getColor(bottomDividerColorResId));
                }
            }
        }

        // Extension point: whatever a subclass returns is appended after all items in every layout
        // mode.
        View extraView = createExtraView(ll_container);

        if (extraView != null) {
            ll_container.addView(extraView);
        }

        // RoundRectShape takes eight radii as x/y pairs for the top-left, top-right, bottom-right
        // and bottom-left corners. The default rounds only the top two corners by 10 dp on a white
        // fill.
        if (topCorners == null) {
            float f = DensityUtil.dp2px(10);
            topCorners = new float[]{f, f, f, f, 0, 0, 0, 0};
        }
        ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(topCorners, null, null));
        shape.getPaint().setColor(Color.WHITE);
        ll_content.setBackgroundDrawable(shape);


        // The bottom button defaults to square corners, also on a white fill.
        if (bottomCorners == null) {
            bottomCorners = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        }

        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(bottomCorners, null, null));
        shapeDrawable.getPaint().setColor(Color.WHITE);
        tv_cancel.setBackgroundDrawable(shapeDrawable);
        return inflate;
    }

    /**
     * Returns null here, which adds nothing; subclasses can build a view against ll_container
     * without attaching it, since the caller adds it.
     */
    public View createExtraView(LinearLayout ll_container) {
        return null;
    }

    /**
     * Returns this so setters can be chained before showSafely.
     */
    public BottomOperationDialog setItemClickListener(DialogClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * 设置margin
     *
     * @param margin margin
     */
    public BottomOperationDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    /**
     * Forwards every dismissal that reaches the fragment, whether from a button or from the dialog
     * itself, to itemClickListener.onDismiss.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (itemClickListener != null) {
            itemClickListener.onDismiss(dialog);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys onCreate reads. Content settings are not saved here because they
        // are re-read from the arguments, which the framework keeps with the fragment.
        super.onSaveInstanceState(outState);
        outState.putInt("margin", margin);
        outState.putInt("width", width);
        outState.putInt("height", height);
        outState.putFloat("dim_amount", dimAmount);
        outState.putBoolean("show_bottom", showBottom);
        outState.putBoolean("out_cancel", outCancel2);
        outState.putInt("anim_style", animStyle);
        outState.putInt("layout_id", layoutId);
    }

    /**
     * show dialog
     *
     * @param activity activity
     */
    public void showSafely(Activity activity) {
        // Does nothing when ActivityUtils reports the activity destroyed.
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        FragmentTransaction manager = activity.getFragmentManager().beginTransaction();
        // Any fragment already tagged "dialog" is removed in the same transaction that show
        // commits, so only one such dialog is attached under that tag.
        Fragment tag = activity.getFragmentManager().findFragmentByTag("dialog");
        if (tag != null) {
            manager.remove(tag);
        }
        manager.addToBackStack(null);
        // already shown: dismiss instead
        if (this.isAdded()) {
            dismiss();
        } else {
            this.show(manager, "dialog");
        }
    }

    /**
     * Needs both the dialog and its root view to exist, which is why onStart calls it after
     * onCreateView. A missing dialog skips everything, including setCancelable.
     */
    public final void applyWindowParams() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = dimAmount;
            if (showBottom) {
                // When showBottom is false, gravity keeps the theme's default rather than being
                // reset.
                attributes.gravity = Gravity.BOTTOM;
            }
            // A width of 0 spans the screen minus margin on each side; for example, 1080 px minus
            // 2 × 48 px gives 984 px. A non-zero width is taken in dp.
            if (width == 0) {
                attributes.width = DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dp2px(margin) * 2;
            } else {
                attributes.width = DensityUtil.dp2px(width);
            }
            // The root view's bottom margin equals the side margin, so the content sits the same
            // distance above the bottom edge as from the sides.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getView().getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(margin));
            getView().setLayoutParams(layoutParams);
            // A height of 0 wraps the content; otherwise the height is fixed in dp, and the 200 dp
            // list cap still applies inside it.
            if (height == 0) {
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                attributes.height = DensityUtil.dp2px(height);
            }
            window.setWindowAnimations(animStyle);
            window.setAttributes(attributes);
        }
        // outCancel2 is passed to setCancelable, so false blocks the dialog from being cancelled.
        setCancelable(outCancel2);
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowParams();
    }
}
