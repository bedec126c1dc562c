/*
 * Keeps HTTP headers as a name-to-value map with exact, case-sensitive name matching, and converts
 * them to and from "Name: value" lines. Every method that takes a name rejects a null or empty
 * name with IllegalArgumentException, and setHeader also rejects a null value. buildFromString
 * splits its input on CRLF and passes each line through setHeader. Text made by
 * getStringRepresentation("\r\n") therefore reads back into the same entries, as long as no value
 * holds CRLF and no name holds ": ".
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.HttpHeaders;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class HttpHeadersImpl implements HttpHeaders {
    private static final Pattern LINE_SEPARATOR = Pattern.compile("\r\n");
    /**
     * A HashMap, so a second setHeader with the same name replaces the value, and iteration order
     * is not insertion order.
     */
    private final Map<String, String> headers;

    public HttpHeadersImpl() {
        headers = new HashMap<String, String>();
    }

    @Override
    public void setHeader(String name, String value) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Header name cannot be null or empty.");
        }
        if (value == null) {
            throw new IllegalArgumentException("Header value cannot be null");
        }
        headers.put(name, value);
    }

    @Override
    public String getHeader(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Header name cannot be null or empty.");
        }
        return headers.get(name);
    }

    @Override
    public boolean containsHeader(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Header name cannot be null or empty.");
        }
        return headers.containsKey(name);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns a copy, so changes to the result do not reach this object.
        return new HashMap<String, String>(headers);
    }

    @Override
    public String removeHeader(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Header name cannot be null or empty.");
        }
        return headers.remove(name);
    }

    @Override
    public void removeAll() {
        headers.clear();
    }

    /**
     * Writes each entry as name, ": ", value and separator, then drops the last separator. {"A":
     * "1"} with "\r\n" gives "A: 1", and no headers give an empty string.
     */
    public String getStringRepresentation(String lineSeparator) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.append(entry.getKey()).
                    append(": ").
                    append(entry.getValue()).
                    append(lineSeparator);
        }
        int start = builder.lastIndexOf(lineSeparator);
        if (start >= 0) {
            builder.delete(start, start + lineSeparator.length());
        }
        return builder.toString();
    }

    public static HttpHeadersImpl buildFromString(String string) {
        HttpHeadersImpl headers = new HttpHeadersImpl();
        final String[] lines = LINE_SEPARATOR.split(string);
        for (String line : lines) {
            // An empty input yields one empty line, which holds no header.
            if (line.isEmpty()) {
                continue;
            }
            // Splits at the first ": ", so "X: a: b" gives name "X" and value "a: b". A line
            // starting with ": " gives an empty name, which setHeader rejects.
            final int separator = line.indexOf(": ");
            // A line with no ": " gives -1 here and substring throws.
            final String name = line.substring(0, separator);
            final String value = line.substring(separator + 2);
            // A name repeated in the input keeps its last value.
            headers.setHeader(name, value);
        }
        return headers;
    }

}
