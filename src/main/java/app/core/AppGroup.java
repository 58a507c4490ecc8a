/*
 * Holds a titled list of app entries and works out figures about them each time they are asked
 * for: how many are not selected, whether all are checked, and their total size. It can also set
 * the selection of every entry at once. The allSelected and totalSize fields are rewritten by
 * their getters, so they only match the list as of the last call.
 */
package app.core;

import java.util.List;

public class AppGroup {
    public String title;
    public List<ApkInfo> items;
    public long totalSize;
    public boolean allSelected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Counts the non-null items whose isSelected() is false; null entries are skipped.
     */
    public int countUnchecked() {
        int count = 0;
        for (ApkInfo info : items) {
            if ((null != info) && !info.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public boolean isAllSelected() {
        // Starts at true and turns false at the first non-null item whose isChecked() is false, so
        // a null or empty list gives true.
        allSelected = true;
        if (items != null) {
            for (ApkInfo item : items) {
                if (item != null && !item.isChecked()) {
                    allSelected = false;
                    break;
                }
            }
        }
        return allSelected;
    }

    public long getTotalSize() {
        if (items == null) {
            return 0;
        }
        totalSize = 0;
        // Items are read as ApkListItem, which ApkInfo must extend; sizes 10, null and 25 sum to
        // 35.
        for (ApkListItem item : items) {
            if (item != null) {
                totalSize += item.getSize();
            }
        }
        return totalSize;
    }

    public void setItemsSelected(boolean value) {
        if (items == null) {
            return;
        }
        for (ApkInfo item : items) {
            if (item!=null) {
                item.setSelected(value);
            }
        }
    }

    public List<ApkInfo> getItems() {
        return items;
    }

    public void setItems(List<ApkInfo> items) {
        this.items = items;
    }
}
