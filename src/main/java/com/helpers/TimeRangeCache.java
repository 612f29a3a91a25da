package com.helpers;

import java.util.ArrayList;
import java.util.List;

/** Values kept under a closed range of keys; get returns the value whose range holds the key. */
public class TimeRangeCache<K extends Comparable<K>, V> {
    private final List<Entry<K, V>> entries = new ArrayList<>();

    public void put(K lower, K upper, V value) {
        Entry<K, V> entry = new Entry<>();
        entry.lower = lower;
        entry.upper = upper;
        entry.value = value;
        entries.add(entry);
    }

    public V get(K point) {
        for (Entry<K, V> entry : entries) {
            if (entry.lower.compareTo(point) <= 0 && entry.upper.compareTo(point) >= 0) {
                return entry.value;
            }
        }
        return null;
    }

    private static class Entry<K, V> {
        K lower;
        K upper;
        V value;
    }
}
