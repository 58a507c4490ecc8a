/*
 * View-side callback that receives the loaded list of HistoryBean records; it also extends
 * ViewReference.
 */
package app.core;

import com.cyrelor.word.bean.HistoryBean;

import java.util.List;

public interface HistoryLoadListener extends ViewReference {
    void onHistoryLoaded(List<HistoryBean> data);
}
