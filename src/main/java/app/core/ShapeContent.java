/*
 * Contract for named shape content that can merge with the content lists before and after it.
 */
package app.core;

import java.util.List;

public interface ShapeContent {
    void merge(List<ShapeContent> contentsBefore, List<ShapeContent> contentsAfter);

    String getName();
}
