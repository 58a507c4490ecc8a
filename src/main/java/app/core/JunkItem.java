package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * One entry found by the junk scan: something that can be shown in the result list, selected and
 * deleted. An item whose name is null is the end marker of its type's scan (see isFinished).
 */
public abstract class JunkItem {
    public Context context;
    public JunkType type;
    public String name;
    public long size;
    public float scale = 1.0f;
    public Drawable icon;
    public Bitmap bitmap;
    /** Whether the user may select the item. */
    public boolean checkable = true;
    /** Whether the item is selected for cleaning; only checkable items can be. */
    public boolean selected = true;

    public JunkType getType() {
        return type;
    }

    /** The name shown in the list; by default the title. */
    public String getName() {
        return getTitle();
    }

    public String getTitle() {
        return name;
    }

    public abstract long getSize();

    public void setSize(long size) {
        this.size = size;
    }

    public abstract String getPath();

    public abstract void delete();

    public Drawable getIcon() {
        return icon;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isDeletable() {
        return true;
    }

    public boolean isSelectable() {
        return checkable;
    }

    /** Cleaning is suggested for items that can be deleted. */
    public boolean isSuggestedClean() {
        return isDeletable();
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        if (!checkable) {
            this.selected = false;
        }
    }

    public boolean isChecked() {
        return selected;
    }

    public void setChecked(boolean checked) {
        this.selected = checked && checkable;
    }

    public boolean isSelected() {
        return isChecked();
    }

    public void setSelected(boolean selected) {
        setChecked(selected);
    }

    /** Selected for the next clean. */
    public boolean isReady() {
        return isChecked();
    }

    /** Deletes the junk on disk (or frees it); called by the clean of all ready items. */
    public void flush() {
        delete();
    }

    /** The end marker of a type's scan carries no name. */
    public boolean isFinished() {
        return getName() == null;
    }

    /** Drops the icon and bitmap held for the list. */
    public void release() {
        icon = null;
        bitmap = null;
    }
}
