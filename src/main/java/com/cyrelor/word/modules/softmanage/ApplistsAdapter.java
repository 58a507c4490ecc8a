/*
 * Draws ApkListItemView rows from item_applists in one of three modes fixed at construction. Mode
 * 1 shows icon, name, last-used time and combined app plus data size, with no checkbox. Modes 0
 * and 2 add a checkbox icon whose tap flips the item's selected flag and reports the item through
 * checkListener. Mode 0 hides the size when the combined size is zero, while mode 2 always shows
 * app size alone. Any other mode leaves the row as inflated.
 */
package com.cyrelor.word.modules.softmanage;

import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.many.happy.weather.R;

import app.core.ApkListItemView;
import app.core.DateFormatter;
import app.core.SizeFormatter;

public class ApplistsAdapter extends BaseQuickAdapter<ApkListItemView, BaseViewHolder> {
    /**
     * Only 0, 1 and 2 are handled in convert.
     */
    public int displayMode;

    /**
     * May be null or set after construction, because it is checked on each tap.
     */
    public OnCheckedChangeListener checkListener;

    /**
     * The isUninstall argument holds the display mode.
     */
    public ApplistsAdapter(int isUninstall) {
        super(R.layout.item_applists);
        this.displayMode = isUninstall;
    }

    @Override
    public void convert(@NonNull final BaseViewHolder helper, final ApkListItemView item) {
        if (displayMode == 1) {
            helper.setImageBitmap(R.id.img_head, item.getIcon())
                    .setText(R.id.tv_name, item.getAppName())
                    .setText(R.id.tv_time, DateFormatter.format(item.getLastUsedTime()));

            // For example, a 4 MB app with 1 MB of data shows 5 MB, and a total of zero hides
            // tv_size.
            long tempSize = item.getAppSize() + item.getDataSize();
            helper.setVisible(R.id.tv_size, tempSize > 0);
            if (tempSize > 0) {
                helper.setText(R.id.tv_size, SizeFormatter.format(tempSize));
            }
        } else if (displayMode == 2) {
            // 使用 ApkListItemView 的方法获取选择状态
            int selectedIcon = item.isSelected() ? R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck;
            // The icon is set from the flag on every bind, so a recycled row never keeps the
            // previous item's check state.
            helper.setImageResource(R.id.img_arrow, selectedIcon);

            helper.setText(R.id.tv_name, item.getAppName())
                    .setText(R.id.tv_time, DateFormatter.format(item.getLastUsedTime()))
                    .setImageBitmap(R.id.img_head, item.getIcon())
                    .setText(R.id.tv_size, SizeFormatter.format(item.getAppSize()));

            // 勾选点击
            helper.getView(R.id.img_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped before the callback, so the listener reads the new
                    // state.
                    item.setSelected(!item.isSelected());
                    int newIcon = item.isSelected() ? R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck;
                    helper.setImageResource(R.id.img_arrow, newIcon);

                    if (checkListener != null) {
                        checkListener.onCheckedChanged(item);
                    }
                }
            });
        } else if (displayMode == 0) {
            // 使用 ApkListItemView 的方法获取选择状态
            int selectedIcon = item.isSelected() ? R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck;
            helper.setImageResource(R.id.img_arrow, selectedIcon);

            helper.setText(R.id.tv_name, item.getAppName())
                    .setText(R.id.tv_time, DateFormatter.format(item.getLastUsedTime()))
                    .setImageBitmap(R.id.img_head, item.getIcon());

            long tempSize = item.getAppSize() + item.getDataSize();
            helper.setVisible(R.id.tv_size, tempSize > 0);
            if (tempSize > 0) {
                helper.setText(R.id.tv_size, SizeFormatter.format(tempSize));
            }

            // 勾选点击
            helper.getView(R.id.img_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setSelected(!item.isSelected());
                    int newIcon = item.isSelected() ? R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck;
                    helper.setImageResource(R.id.img_arrow, newIcon);

                    if (checkListener != null) {
                        checkListener.onCheckedChanged(item);
                    }
                }
            });
        }
    }

    public void setCheckListener(OnCheckedChangeListener listener) {
        this.checkListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ApkListItemView item);
    }
}
