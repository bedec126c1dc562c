package com.teamdev.jxbrowser.net;

import com.teamdev.jxbrowser.internal.Preconditions;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * A URL scheme, e.g. {@code app} of {@code app://page/index.html}.
 */
public final class Scheme {

    /**
     * A letter, then letters, digits, "+", "-" or "." (RFC 3986).
     */
    private static final Pattern NAME = Pattern.compile("[a-z][a-z0-9+.-]*");

    private final String name;

    private Scheme(String name) {
        this.name = name;
    }

    /**
     * Returns the scheme of {@code name}, which is taken in lower case.
     *
     * @throws IllegalArgumentException if {@code name} is not a valid scheme name
     */
    public static Scheme of(String name) {
        Preconditions.checkNotNull(name);
        String lowerCase = name.toLowerCase(Locale.ROOT);
        Preconditions.checkArgument(NAME.matcher(lowerCase).matches(),
                                    "Not a scheme name: %s", name);
        return new Scheme(lowerCase);
    }

    /**
     * The name of the scheme in lower case, without the colon.
     */
    public String name() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scheme && ((Scheme) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
