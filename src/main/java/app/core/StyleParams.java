/*
 * A mutable holder of view styling values such as scale, alpha, padding, sizes, colours, text
 * sizes, visibility flags and a label, with no logic. Every field starts at its Java default (0,
 * 0f, false or null) until assigned. Nothing enforces units, so widthDp and heightDp are plain
 * ints.
 */
package app.core;

public class StyleParams {
    public float scale;
    public float alpha;
    public int gravity;
    public int maxLines;
    public float lineSpacing;
    public int marginStart;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    public int minWidth, minHeight;
    public boolean clickable, enabled;
    public int layoutId;
    public int viewType;
    public int sortOrder;
    public int widthDp, heightDp;
    public float elevation, borderWidth;
    public int backgroundColor, strokeColor;
    public float cornerRadius;
    public boolean showIcon, showTitle;
    public int iconWidth, iconHeight;
    public float titleTextSize, subtitleTextSize;
    public int labelColor;
    public float buttonTextSize;
    public int buttonHeight;
    public int fontStyle;
    public float shadowRadius, dimAmount;
    public int rotation;
    public boolean showBorder;
    public int animationDuration;
    public int rowSpacing, columnSpacing;
    public int dividerHeight;
    public int count;
    public float progressWidth;
    public int iconSpacing;
    public String label;
}
