/*
 * Declares a callback that receives a changed value, which may be null.
 */
package app.core;

import android.support.annotation.Nullable;

/**
 * 数据变化回调接口
 */
public interface ValueObserver<T> {
    void onChanged(@Nullable T value);
}
