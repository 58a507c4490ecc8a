package app.core;

import android.arch.core.internal.FastSafeIterableMap;

import java.util.Iterator;
import java.util.Map;

/**
 * Insertion-ordered map that may be changed while it is iterated; get returns the entry added just
 * before the key's own entry (null for the eldest or an absent key).
 */
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    public final FastSafeIterableMap<K, V> map = new FastSafeIterableMap<>();

    public V putIfAbsent(K key, V value) {
        return map.putIfAbsent(key, value);
    }

    public V remove(K key) {
        return map.remove(key);
    }

    public boolean contains(K key) {
        return map.contains(key);
    }

    public Map.Entry<K, V> get(K key) {
        return map.ceil(key);
    }

    public int size() {
        return map.size();
    }

    public Map.Entry<K, V> eldest() {
        return map.eldest();
    }

    public Map.Entry<K, V> newest() {
        return map.newest();
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return map.iterator();
    }

    public Iterator<Map.Entry<K, V>> descendingIterator() {
        return map.descendingIterator();
    }
}
