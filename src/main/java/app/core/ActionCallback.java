/*
 * Callback pair: one call when an APK list item is selected, another when dismissed.
 */
package app.core;

public interface ActionCallback {
	void onSelect(ApkListItemView item);
	void onDismiss();
}
