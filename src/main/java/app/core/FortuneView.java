/*
 * Lists the operations a presenter calls on its screen: messages, app lists, diffs of result
 * items, single-item updates, selection, and closing the screen.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;

public interface FortuneView extends ViewBase
{
	void showMessage(String messageStringId);

	void showList(ArrayList<ApkListItemView> apkListItemViews);

	void showDiff(ArrayList<ResultItem> list1, ArrayList<ResultItem> list2);

	void showItem(ResultItem resultItem);
	
	void refresh();

	void removeItem(ResultItem resultItem);

	void clear();

	void setSelection(int start);

	Context getContext();

	void finishView();
}
