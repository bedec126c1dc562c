package com.teamdev.jxbrowser.internal;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A thread-safe map of objects by their IDs.
 */
public final class IdMap<K, V> {

    private final Map<K, V> map = new ConcurrentHashMap<>();

    public void put(K id, V value) {
        map.put(id, value);
    }

    public Optional<V> find(K id) {
        return Optional.ofNullable(map.get(id));
    }

    /**
     * Returns a live view of the values.
     */
    public Collection<V> values() {
        return map.values();
    }
}
