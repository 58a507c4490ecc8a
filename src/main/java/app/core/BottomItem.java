package app.core;

import java.io.Serializable;

/**
 * One row (or one icon cell) of a BottomOperationDialog: its text, optional icon, text size and
 * colour resource, bold, centring and margins. Serializable, since the dialog gets its items
 * through its arguments bundle.
 */
public class BottomItem implements Serializable {

    public String text;
    public int iconResId;
    public int textSize;
    public int textColorResId;
    public boolean bold;
    public boolean center = true;
    public int leftMargin;
    public int width;
    public boolean clickable = true;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColorResId() {
        return textColorResId;
    }

    /** The colour is a colour resource id, resolved by the dialog. */
    public void setTextColor(int colorResId) {
        this.textColorResId = colorResId;
    }

    public void setTextColorRes(int colorResId) {
        this.textColorResId = colorResId;
    }

    public void setColorRes(int colorResId) {
        this.textColorResId = colorResId;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    /** A highlighted item is shown in bold. */
    public void setHighlighted(boolean highlighted) {
        this.bold = highlighted;
    }

    public void setHighlight(boolean highlight) {
        this.bold = highlight;
    }

    public boolean isCenter() {
        return center;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getWidth() {
        return width;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
