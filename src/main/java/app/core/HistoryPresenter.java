package app.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrelor.word.bean.BaseData;
import com.cyrelor.word.bean.HistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the withdraw history: asks the task server (ServerTimeClient.taskBaseUrl) for the
 * user's past withdrawals on the IO scheduler and hands the screen the list on the main thread; a
 * failed request gives an empty list.
 */
public class HistoryPresenter extends BaseLoader<HistoryView> {
    /** Path of the withdraw history below the task server. */
    public static final String HISTORY_PATH = "task/users/withdraw/history";

    public void loadHistory() {
        final Handler main = new Handler(Looper.getMainLooper());
        IoScheduler.getInstance().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                List<HistoryBean> list = null;
                try {
                    BaseData<List<HistoryBean>> reply = new Gson().fromJson(
                            ServerTimeClient.getInstance().get(HISTORY_PATH),
                            new TypeToken<BaseData<List<HistoryBean>>>() {
                            }.getType());
                    if (reply != null) {
                        list = reply.getData();
                    }
                } catch (Exception e) {
                    Logger2.log("withdraw history not loaded", e);
                }
                final List<HistoryBean> result = list == null ? new ArrayList<HistoryBean>() : list;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.hideLoading();
                            view.showHistory(result);
                        }
                    }
                });
            }
        });
    }
}
