package com.telritec.mobile.common.util.cache;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Small in-memory cache whose entries expire a fixed time after they were put, holding at most a
 * given number of entries (the least recently used one goes first).
 *
 * @param <K> key type
 * @param <V> value type
 */
public class TTLCache<K, V> {

    private final long mTtlMillis;
    private final LinkedHashMap<K, Entry<V>> mEntries;

    public TTLCache(final int maxElements, long ttlMillis) {
        mTtlMillis = ttlMillis;
        mEntries = new LinkedHashMap<K, Entry<V>>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, Entry<V>> eldest) {
                return size() > maxElements;
            }
        };
    }

    /**
     * @return the value, or null when absent or expired (an expired entry is removed)
     */
    public synchronized V getValue(K key) {
        Entry<V> entry = mEntries.get(key);
        if (entry == null) {
            return null;
        }
        if (SystemClock.elapsedRealtime() >= entry.mExpiresAt) {
            mEntries.remove(key);
            return null;
        }
        return entry.mValue;
    }

    public synchronized void putValue(K key, V value) {
        mEntries.put(key, new Entry<>(value, SystemClock.elapsedRealtime() + mTtlMillis));
    }

    private static class Entry<V> {
        final V mValue;
        final long mExpiresAt;

        Entry(V value, long expiresAt) {
            mValue = value;
            mExpiresAt = expiresAt;
        }
    }
}
