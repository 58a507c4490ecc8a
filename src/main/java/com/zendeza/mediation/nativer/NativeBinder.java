package com.zendeza.mediation.nativer;

/**
 * Layout of one feed ad style: the layout to inflate and the ids of its title, description,
 * icon, call-to-action button and image slots.
 */
public class NativeBinder {
    public final int layoutId;
    public final int titleId;
    public final int descriptionId;
    public final int iconId;
    public final int ctaId;
    public final int[] imageIds;

    public NativeBinder(int layoutId, int titleId, int descriptionId, int iconId, int ctaId, int... imageIds) {
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.descriptionId = descriptionId;
        this.iconId = iconId;
        this.ctaId = ctaId;
        this.imageIds = imageIds == null ? new int[0] : imageIds;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getDescriptionId() {
        return descriptionId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getCtaId() {
        return ctaId;
    }

    public int[] getImageIds() {
        return imageIds;
    }
}
