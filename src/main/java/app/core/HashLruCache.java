/*
 * Backs the base LRU map's node lookup with a HashMap from key to node. put only inserts keys that
 * are absent; for a key already present it returns the stored value and leaves it unchanged.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HashLruCache<K,V> extends BaseLruMap<K,V> {
    public HashMap<K,Node<K,V>> map = new HashMap<>();

    @Override
    public Node<K,V> getEntry(K key) {
        return map.get(key);
    }

    @Override
    public V put(@NonNull K key, @NonNull V v) {
        // Example: put(k, a) followed by put(k, b) returns a on the second call, and a stays
        // stored.
        Node<K,V> node = getEntry(key);
        if (node != null) {
            return node.value;
        }
        map.put(key, createNode(key,v));
        return null;
    }

    public boolean contains(K k){
        return map.containsKey(k);
    }

    @Override
    public V remove(@NonNull K key) {
        // Removes through the base class first and then drops the key from the hash index, so both
        // stay in step.
        V v = super.remove(key);
        map.remove(key);
        return v;
    }

    public Map.Entry<K, V> findEntry(K key){
        if(contains(key)){
            return map.get(key).entry;
        }
        return null;
    }
}
