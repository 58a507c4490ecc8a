/*
 * Fills each item_history row from a HistoryBean: the update time, the value followed by the yuan
 * sign, and a type label chosen by source.
 */
package com.cyrelor.word.modules.withdraw;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.many.happy.weather.R;
import com.cyrelor.word.bean.HistoryBean;

public class HistoryAdapter extends BaseQuickAdapter<HistoryBean, BaseViewHolder> {

    public HistoryAdapter() {
        super(R.layout.item_history);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HistoryBean item) {
        helper.setText(R.id.tv_time, item.getUpdate_time());
        helper.setText(R.id.tv_coin, item.getValue() + "元");
        // Source 1 shows the timed dividend reward label; any other value, including unknown ones,
        // shows the upgrade reward label.
        if (item.getSource() == 1) {
            helper.setText(R.id.tv_type_name, "限时分红奖励");
        } else {
            helper.setText(R.id.tv_type_name, "升级奖励");
        }
    }
}
