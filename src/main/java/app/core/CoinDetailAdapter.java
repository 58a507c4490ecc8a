/*
 * Shows coin income records in a RecyclerView, one row per record in list order. Each row is
 * inflated once and its Holder keeps its three text views. onBindViewHolder fills them from the
 * record at that position: a title from the record's task, the update time to the minute, and the
 * coin amount with a sign.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrelor.coin.R;
import com.cyrelor.word.bean.IncomeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The coin records of the wallet's detail page, newest as given: what the coins were for, when,
 * and how many.
 */
public class CoinDetailAdapter extends RecyclerView.Adapter<CoinDetailAdapter.Holder> {

    public final LayoutInflater inflater;
    public final List<IncomeBean.DataBean> records;

    public CoinDetailAdapter(Context context, List<IncomeBean.DataBean> records) {
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getItemCount gives 0. Any other list is kept as the
        // same object, so the caller's later changes show once the adapter is notified.
        this.records = records == null ? new ArrayList<IncomeBean.DataBean>() : records;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.earn_item_coin_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        IncomeBean.DataBean record = records.get(position);
        IncomeBean.DataBean.TaskBean task = record.getTask();
        // A record with no task, or a task without a name, gets a fixed fallback title.
        holder.titleView.setText(task != null && task.name != null ? task.name : "金币奖励");
        // update_time is in seconds.
        holder.timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date(record.getUpdate_time() * 1000L)));
        int coin = record.getCoin();
        // Only non-negative amounts get a plus added: 25 shows "+25", 0 shows "+0", and -10 keeps
        // its own minus as "-10".
        holder.coinView.setText((coin >= 0 ? "+" : "") + coin);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView coinView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_coin_detail_title);
            timeView = itemView.findViewById(R.id.tv_coin_detail_time);
            coinView = itemView.findViewById(R.id.tv_coin_detail_coin);
        }
    }
}
