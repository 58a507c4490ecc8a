/*
 * Keeps key/value pairs in a doubly linked list in insertion order, with start and end as its
 * ends, size as its count and entry as the back link. Lookups scan from start comparing with
 * equals, so every put and remove walks the list.
 */
package app.core;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * Insertion-ordered linked map. Each node keeps the node added before it in entry, so a subclass
 * with an index can answer "the entry before this key" at once.
 */
public class BaseLruMap<K, V> {
    public Node<K, V> start;
    public Node<K, V> end;
    public int size;

    public static class Node<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public Node<K, V> next;
        public Node<K, V> entry;

        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }
    }

    public Node<K, V> getEntry(K key) {
        Node<K, V> node = start;
        while (node != null) {
            if (node.key.equals(key)) {
                break;
            }
            node = node.next;
        }
        return node;
    }

    public V put(@NonNull K key, @NonNull V v) {
        // A key already present keeps its old value, which is returned; only a new key is
        // appended.
        Node<K, V> node = getEntry(key);
        if (node != null) {
            return node.value;
        }
        createNode(key, v);
        return null;
    }

    public Node<K, V> createNode(@NonNull K key, @NonNull V v) {
        Node<K, V> node = new Node<>(key, v);
        size++;
        // In an empty map the new node becomes both ends.
        if (end == null) {
            start = node;
            end = node;
            return node;
        }
        end.next = node;
        node.entry = end;
        end = node;
        return node;
    }

    public V remove(@NonNull K key) {
        Node<K, V> toRemove = getEntry(key);
        if (toRemove == null) {
            return null;
        }
        size--;
        // Unlinks in both directions: removing B from A,B,C makes A.next point to C and C.entry to
        // A; removing the first or last node moves start or end instead.
        if (toRemove.entry != null) {
            toRemove.entry.next = toRemove.next;
        } else {
            start = toRemove.next;
        }
        if (toRemove.next != null) {
            toRemove.next.entry = toRemove.entry;
        } else {
            end = toRemove.entry;
        }
        // Clearing the removed node's links stops it from holding on to its former neighbours.
        toRemove.next = null;
        toRemove.entry = null;
        return toRemove.value;
    }

    public int size() {
        return size;
    }
}
