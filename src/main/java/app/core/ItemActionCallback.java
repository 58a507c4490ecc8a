/*
 * Lets a list ask, for each item, whether delete, drag or select applies.
 */
package app.core;

/**
 * Description: 列表item操作回调
 */
public interface ItemActionCallback {
    boolean delete(Disposable bubble);

    boolean isDraggable(Disposable bubble);

    boolean isSelectable(Disposable bubble);
}
