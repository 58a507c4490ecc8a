package app.core;

import com.cyrelor.word.bean.HistoryBean;

import java.util.List;

/**
 * The withdraw history screen as its presenter sees it: it shows the list of past withdrawals and
 * hides its loading indicator once they are in.
 */
public interface HistoryView extends BaseContract {
    void showHistory(List<HistoryBean> list);

    void hideLoading();
}
