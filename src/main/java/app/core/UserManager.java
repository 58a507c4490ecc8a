package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The app's user. Without sign-in this is a guest created on first use and kept in the user
 * preferences file (the same file and key the user store reads), and the listeners of its
 * changes.
 */
public final class UserManager {

    public static final UserManager INSTANCE = new UserManager();

    private static final String FILE = "s_p_l_c_l_u_r_i_f_f_e";
    private static final String KEY = "s_p_k_e_y_m_a_i_u_s_r_i_o";

    private final List<UserChangeListener> listeners = new ArrayList<>();
    private UserInfo user;

    private UserManager() {
    }

    public synchronized UserInfo getUserInfo() {
        if (user != null) {
            return user;
        }
        Context context = AppContext.getContext();
        String json = context == null ? "" : SpUtil.get().getString(context, FILE, KEY, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                user = new Gson().fromJson(json, UserInfo.class);
            } catch (Exception e) {
                Logger2.log("UserManager stored user unreadable", e);
            }
        }
        if (user == null) {
            user = new UserInfo(newId(), "游客", System.currentTimeMillis(), 0);
            if (context != null) {
                SpUtil.get().putString(context, FILE, KEY, new Gson().toJson(user));
            }
        }
        return user;
    }

    /** Seven random digits. */
    private static String newId() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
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
