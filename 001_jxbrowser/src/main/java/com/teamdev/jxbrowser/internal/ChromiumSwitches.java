package com.teamdev.jxbrowser.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds Chromium command-line switches from names of {@link ChromiumSwitchNames} and values.
 */
final class ChromiumSwitches {

    private final List<String> switches = new ArrayList<>();

    /**
     * Adds {@code --name=value}, with the value written by {@link String#valueOf(Object)}.
     */
    void add(String name, Object value) {
        switches.add("--" + name + "=" + value);
    }

    List<String> toList() {
        return new ArrayList<>(switches);
    }
}
