/*
 * Keeps render processes grouped by browser id. Within each browser they are keyed by channel id
 * in a TreeMap, so the keys stay in ascending order. Registering an existing channel id again
 * replaces its process. An inner map is dropped as soon as its last process is unregistered.
 * Lookup by browser id returns the process with the highest channel id.
 */
package com.teamdev.jxbrowser.chromium.internal;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Provides registration of {@link RenderProcess} by browser id (one to many).
 */
public class RenderProcessRegistrar {

    /**
     * Outer key is the browser id and inner key is the channel id. Inner maps are TreeMaps, which
     * getRenderProcess relies on for ordering.
     */
    private final Map<Long, Map<Long, RenderProcess>> processes = new HashMap<Long, Map<Long, RenderProcess>>();

    public void registerRenderProcess(long channelId, long browserId, RenderProcess renderProcess) {
        if (!processes.containsKey(browserId)) {
            processes.put(browserId, new TreeMap<Long, RenderProcess>());
        }
        processes.get(browserId).put(channelId, renderProcess);
    }

    public RenderProcess unregisterRenderProcess(long channelId, long browserId) {
        if (processes.containsKey(browserId)) {
            Map<Long, RenderProcess> renderProcessMap = processes.get(browserId);
            // Null when the channel id is not registered under this browser.
            RenderProcess renderProcess = renderProcessMap.remove(channelId);
            if (renderProcessMap.isEmpty()) {
                processes.remove(browserId);
            }
            return renderProcess;
        }
        return null;
    }

    public RenderProcess getRenderProcess(long browserId) {
        if (processes.containsKey(browserId)) {
            Map<Long, RenderProcess> renderProcessMap = processes.get(browserId);
            // Copying the ascending TreeMap keys into a deque makes the last key the largest; e.g.
            // keys 3, 7 and 12 select channel 12.
            Deque<Long> keys = new LinkedList<Long>(renderProcessMap.keySet());
            if (!keys.isEmpty()) {
                // Take the process with the highest channel id.
                return renderProcessMap.get(keys.getLast());
            }
        }
        return null;
    }
}
