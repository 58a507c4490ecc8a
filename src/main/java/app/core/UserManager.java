package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrelor.word.bean.IncomeBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's user. Without sign-in this is the guest UserInfoStore keeps (created on first use),
 * with its coins, the records of the coins it was given (kept beside it in the same preferences
 * file), and the listeners of its changes.
 */
public final class UserManager {

    public static final UserManager INSTANCE = new UserManager();

    private static final String FILE = "s_p_l_c_l_u_r_i_f_f_e";
    private static final String RECORDS_KEY = "s_p_k_e_y_c_o_i_n_r_e_c_o_r_d_s";

    private final List<UserChangeListener> listeners = new ArrayList<>();

    private UserManager() {
    }

    public synchronized UserInfo getUserInfo() {
        return UserInfoStore.INSTANCE.getUserInfo();
    }

    /**
     * Gives the user the event's coins: adds them to the balance, keeps a record of them (newest
     * first) and tells the listeners on the main thread.
     */
    public void issueCoins(SignEvent event) {
        synchronized (this) {
            UserInfo info = getUserInfo();
            info.coin += event.getAmount();
            UserInfoStore.INSTANCE.saveUserInfo(info);

            IncomeBean.DataBean record = new IncomeBean.DataBean();
            record.setCoin(event.getAmount());
            record.setUpdate_time(event.getTime() / 1000L);
            IncomeBean.DataBean.TaskBean task = new IncomeBean.DataBean.TaskBean();
            task.setName(event.getDesc());
            record.setTask(task);
            List<IncomeBean.DataBean> records = getCoinRecords();
            records.add(0, record);
            Context context = AppContext.getContext();
            SpUtil.get().putString(context, FILE, RECORDS_KEY, new Gson().toJson(records));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyChanged();
            }
        });
    }

    /** The records of the coins the user was given, newest first. */
    public synchronized List<IncomeBean.DataBean> getCoinRecords() {
        String json = SpUtil.get().getString(AppContext.getContext(), FILE, RECORDS_KEY, "");
        List<IncomeBean.DataBean> records = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                records = new Gson().fromJson(json, new TypeToken<List<IncomeBean.DataBean>>() {
                }.getType());
            } catch (Exception e) {
                Logger2.log("UserManager coin records unreadable", e);
            }
        }
        return records == null ? new ArrayList<IncomeBean.DataBean>() : records;
    }

    public void notifyChanged() {
        List<UserChangeListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (UserChangeListener listener : copy) {
            listener.onChanged();
        }
    }

    /** Adds the listener; one registered before under the same event and tag is replaced. */
    public synchronized void addListener(UserChangeListener listener) {
        removeListener(listener.event, listener.tag);
        listeners.add(listener);
    }

    public synchronized void removeListener(String event, String tag) {
        Iterator<UserChangeListener> it = listeners.iterator();
        while (it.hasNext()) {
            UserChangeListener l = it.next();
            if (TextUtils.equals(l.event, event) && TextUtils.equals(l.tag, tag)) {
                it.remove();
            }
        }
    }
}
