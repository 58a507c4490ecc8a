/*
 * Holds either a value or an error; each constructor sets the other field to null.
 */
package app.core;

import android.support.annotation.Nullable;

import java.util.Arrays;

/**
 * 此类持有返回的数据或错误
 *
 * @param <V> 数据类型
 */
public final class Result<V> {
    @Nullable
    public final V value;
    @Nullable
    public final Throwable error;

    public Result(V value) {
        this.value = value;
        this.error = null;
    }

    public Result(Throwable error) {
        this.error = error;
        this.value = null;
    }

    /**
     * 返回错误，无错误时为null
     */
    @Nullable
    public Throwable getError() {
        return error;
    }

    /**
     * 返回数据，出错时为null
     */
    @Nullable
    public V getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Result)) return false;
        @SuppressWarnings("unchecked")
        Result<V> result = (Result<V>) obj;
        // Results are equal when the values are non-null and equal; failing that, both errors must
        // be non-null and are compared by toString, so two errors of the same class and message
        // match.
        if (getValue() != null && getValue().equals(result.getValue())) return true;
        if (getError() == null || result.getError() == null) return false;
        // 错误按toString()比较
        return getError().toString().equals(result.getError().toString());
    }

    @Override
    public int hashCode() {
        // The hash combines value and error, null ones included.
        return Arrays.hashCode(new Object[]{getValue(), getError()});
    }


}
