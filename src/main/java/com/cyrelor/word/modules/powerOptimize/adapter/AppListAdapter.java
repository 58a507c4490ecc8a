/*
 * Binds AppInfo items into item_applist rows with an icon, a name and a checkbox image. Tapping
 * the image flips the item's selected flag and redraws that image at once, without notifying the
 * adapter.
 */
package com.cyrelor.word.modules.powerOptimize.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.many.happy.weather.R;

import app.core.AppInfo;

public class AppListAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public AppListAdapter() {
        super(R.layout.item_applist);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, final AppInfo item) {

        helper.setImageDrawable(R.id.img_head, item.getIcon())
                .setText(R.id.tv_appName, item.getAppName());

        final ImageView imageView = (ImageView) helper.getView(R.id.img_select);

        // Set on every bind because rows are recycled. The listener is replaced on each bind as
        // well, so a tap always toggles the item currently shown in that row.
        imageView.setImageResource(item.isSelected()? R.drawable.am_icon_selected_yes:R.drawable.ic_checkbox_uncheck);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.isSelected());
                imageView.setImageResource(item.isSelected()? R.drawable.am_icon_selected_yes:R.drawable.ic_checkbox_uncheck);
            }
        });

    }
}
