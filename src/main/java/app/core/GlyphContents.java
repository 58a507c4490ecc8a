package app.core;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The contents of a shape group: one content per item of the group, each merged with the items
 * before and after it inside the group.
 */
public class GlyphContents implements ShapeContent {
    public final String name;
    public final List<ShapeContent> contents = new ArrayList<>();

    public GlyphContents(LottieDrawable drawable, Layer layer, ShapeData group) {
        name = group.name;
        for (ContentModel item : group.items) {
            ShapeContent content = item.toContent(drawable, layer);
            if (content != null) {
                contents.add(content);
            }
        }
        for (int i = 0; i < contents.size(); i++) {
            contents.get(i).merge(contents.subList(0, i), contents.subList(i + 1, contents.size()));
        }
    }

    /** A group keeps its items to itself: the contents around it change nothing inside. */
    @Override
    public void merge(List<ShapeContent> contentsBefore, List<ShapeContent> contentsAfter) {
    }

    @Override
    public String getName() {
        return name;
    }
}
