package app.core;

import com.cyrelor.word.bean.HistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the withdraw history. The withdrawals are kept by the account of a signed-in user;
 * the app has no sign-in (its user is always a guest), so the history it hands the screen is empty.
 */
public class HistoryPresenter extends BaseLoader<HistoryView> {

    public void loadHistory() {
        List<HistoryBean> list = new ArrayList<HistoryBean>();
        if (view != null) {
            view.hideLoading();
            view.showHistory(list);
        }
    }
}
