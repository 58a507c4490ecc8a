/*
 * Holder for two nullable values of one type, which can be reassigned through set or through the
 * public fields.
 */
package app.core;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.v4.util.Pair;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MutablePair<T> {
    @Nullable
    public T first;
    @Nullable
    public T second;

    public MutablePair() {
    }

    public static boolean equalsNullable(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    public void set(T f, T s) {
        this.first = f;
        this.second = s;
    }

    @Override
    public boolean equals(Object o) {
        // Only an android.support.v4.util.Pair is compared, field by field with null-safe
        // equality; any other object, another MutablePair included, gives false.
        if (!(o instanceof Pair)) {
            return false;
        }

        Pair p = (Pair) o;
        return equalsNullable(p.first, first) && equalsNullable(p.second, second);
    }

    @Override
    public int hashCode() {
        // XOR of both hashes, with 0 for null, so swapped values hash alike: hashes 6 and 3 give 5
        // in either order.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }

}
