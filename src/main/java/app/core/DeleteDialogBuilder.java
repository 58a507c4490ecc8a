package app.core;

import android.os.Bundle;

import com.cyrelor.word.modules.main.deepclean.dialog.BottomOperationDialog;

import java.io.Serializable;
import java.util.List;

/**
 * Builds the BottomOperationDialog that confirms a delete: the item rows, the headline text and
 * size, the corner radii of the top panel and of the bottom button, and whether a back arrow or a
 * bottom button is shown. Each setting goes into the dialog's arguments bundle under the key the
 * dialog reads.
 */
public class DeleteDialogBuilder {

    public final Bundle args = new Bundle();
    public boolean showTitle = true;
    public boolean cancelOutside = true;

    public void setItems(List<BottomItem> items) {
        args.putSerializable("items", (Serializable) items);
    }

    public void setBottomItems(List<BottomItem> items) {
        setItems(items);
    }

    /** The headline shown above the items. */
    public void setTitle(String title) {
        args.putString("headline", title);
    }

    public void setMessage(String message) {
        setTitle(message);
    }

    public void setContent(String content) {
        setTitle(content);
    }

    /** Headline text size in sp. */
    public void setTitleTextSize(int size) {
        args.putInt("headlineTextSize", size);
    }

    public void setTextSize(int size) {
        setTitleTextSize(size);
    }

    public void setContentSize(int size) {
        setTitleTextSize(size);
    }

    public void setTitleSize(int size) {
        setTitleTextSize(size);
    }

    /** Radii (8 values, x/y per corner) of the panel holding headline and items. */
    public void setTopRadii(float[] radii) {
        args.putFloatArray("topCorners", radii);
    }

    public void setCornerRadii(float[] radii) {
        setTopRadii(radii);
    }

    /** Radii of the bottom button. */
    public void setItemRadii(float[] radii) {
        args.putFloatArray("bottomCorners", radii);
    }

    public void setButtonRadii(float[] radii) {
        setItemRadii(radii);
    }

    public void setBackgroundRadii(float[] radii) {
        setItemRadii(radii);
    }

    /** The same radii for the panel and the bottom button. */
    public void setRadii(float[] radii) {
        setTopRadii(radii);
        setItemRadii(radii);
    }

    /** With false the headline is left out and the bottom button closes the dialog instead. */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /** A back arrow instead of the cross beside the headline. */
    public void setShowBack(boolean showBack) {
        args.putBoolean("showBack", showBack);
    }

    /** The bottom button stays shown under a headline. */
    public void setShowCancel(boolean showCancel) {
        args.putBoolean("showBottomButton", showCancel);
    }

    /** Whether a tap outside or the back key closes the dialog. */
    public void setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
    }

    public BottomOperationDialog build() {
        Bundle bundle = new Bundle(args);
        if (!showTitle) {
            bundle.remove("headline");
        }
        BottomOperationDialog dialog = new BottomOperationDialog();
        dialog.setArguments(bundle);
        dialog.outCancel2 = cancelOutside;
        return dialog;
    }
}
