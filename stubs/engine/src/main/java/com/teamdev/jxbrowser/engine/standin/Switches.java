// Stands in for the browser engine: its command-line switches.
package com.teamdev.jxbrowser.engine.standin;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** The {@code --name=value} switches of the command line; a bare {@code --name} has the value "". */
final class Switches {

    private final Map<String, String> values;

    private Switches(Map<String, String> values) {
        this.values = values;
    }

    static Switches parse(String[] args) {
        Map<String, String> values = new HashMap<>();
        for (String arg : args) {
            if (!arg.startsWith("--") || arg.length() == 2) {
                continue;
            }
            int eq = arg.indexOf('=');
            if (eq < 0) {
                values.put(arg.substring(2), "");
            } else {
                values.put(arg.substring(2, eq), arg.substring(eq + 1));
            }
        }
        return new Switches(values);
    }

    Optional<String> get(String name) {
        return Optional.ofNullable(values.get(name));
    }
}
