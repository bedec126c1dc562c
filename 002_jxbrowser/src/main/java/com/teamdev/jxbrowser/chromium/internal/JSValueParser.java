/*
 * Converts JavaScript values to and from a compact text form in which each record is a
 * two-character tag, its data and a ';'. toString writes "b:", "n:", "s:" or "o:" records, and
 * fromString reads any sequence of them back into a list, in order; it also accepts "i:" integers.
 * Strings carry their character count, so their text may itself contain ';'. create builds a
 * JSValue straight from an ExecuteJavaScriptMessage instead of from text.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.JSValue;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ExecuteJavaScriptMessage;

import java.util.ArrayList;
import java.util.List;

public final class JSValueParser {

    private static final Character SEPARATOR = ';';

    /**
     * Each branch moves i onto the record's closing ';', and the loop's i++ steps past it. For
     * "i:42;" readValue returns "42", i goes from 0 to 4, then to 5, the end. Empty input gives an
     * empty list.
     */
    public static List<JSValue> fromString(final String string) {
        final List<JSValue> result = new ArrayList<JSValue>();
        final char[] chars = string.toCharArray();
        // A tag that matches no branch moves on by a single character.
        for (int i = 0; i < chars.length; i++) {
            final String type = string.substring(i, i + 2);
            if ("i:".equals(type)) {
                final String value = readValue(chars, i + 2);
                result.add(JSValue.create(Integer.valueOf(value).intValue()));
                i += value.length() + 2;
            } else if ("b:".equals(type)) {
                final String value = readValue(chars, i + 2);
                // Any nonzero integer reads as true.
                result.add(JSValue.create(Integer.valueOf(value).intValue() != 0));
                i += value.length() + 2;
            } else if ("n:".equals(type)) {
                final String value = readValue(chars, i + 2);
                result.add(JSValue.create(Double.valueOf(value).doubleValue()));
                i += value.length() + 2;
            } else if ("s:".equals(type)) {
                final String value = readValue(chars, i + 2);
                // For "s:3;abc;" at i = 0 the count is "3", so the text starts at 4, after the
                // count's ';', and i ends at 7, the final ';', which i++ then skips.
                int start = i + 2 + value.length() + 1;
                final int length = Integer.valueOf(value);
                // The length and start count characters, as toString writes them.
                final String text = string.substring(start, start + length);
                result.add(JSValue.create(text));
                i = start + text.length();
            } else if ("o:".equals(type)) {
                final String value = readValue(chars, i + 2);
                final JSValue jsValue;
                if ("null".equals(value)) {
                    jsValue = JSValue.createNull();
                } else if ("object".equals(value)) {
                    jsValue = JSValue.createObject();
                } else if ("undefined".equals(value)) {
                    jsValue = JSValue.createUndefined();
                } else {
                    // Any other word after "o:" is rejected, and the word becomes the exception
                    // message.
                    throw new IllegalArgumentException(value);
                }
                result.add(jsValue);
                i += value.length() + 2;
            }
        }
        return result;
    }

    /**
     * Collects characters from start up to the next ';' or the end of input, and leaves the ';'
     * for the caller to skip.
     */
    private static String readValue(char[] chars, int start) {
        final StringBuilder value = new StringBuilder();
        for (int i = start; i < chars.length && chars[i] != SEPARATOR; i++) {
            value.append(chars[i]);
        }
        return value.toString();
    }

    /**
     * Checks the message's kind flags in a fixed order and returns on the first one that is set. A
     * message with none set throws IllegalArgumentException carrying the message's text.
     */
    public static JSValue create(ExecuteJavaScriptMessage message) {
        if (message.isUndefined()) {
            return JSValue.createUndefined();
        } else if (message.isObject()) {
            return JSValue.createObject();
        } else if (message.isNull()) {
            return JSValue.createNull();
        } else if (message.isString()) {
            return JSValue.create(message.getStringValue());
        } else if (message.isBoolean()) {
            return JSValue.create(message.getBooleanValue());
        } else if (message.isNumber()) {
            return JSValue.create(message.getNumberValue());
        } else if (message.isInteger()) {
            return JSValue.create(message.getIntegerValue());
        } else if (message.isTrue()) {
            return JSValue.create(true);
        } else if (message.isFalse()) {
            return JSValue.create(false);
        } else {
            throw new IllegalArgumentException(message.toString());
        }

    }

    /**
     * Either boolean path writes "b:1;" or "b:0;". A number uses Java's double formatting, such as
     * "n:1.5;". A value that matches none of the checks yields an empty string, which fromString
     * reads as no record.
     */
    public static String toString(final JSValue value) {
        final StringBuilder result = new StringBuilder();
        if (value.isUndefined()) {
            result.append("o:undefined;");
        } else if (value.isObject()) {
            result.append("o:object;");
        } else if (value.isNull()) {
            result.append("o:null;");
        } else if (value.isTrue()) {
            result.append("b:1;");
        } else if (value.isFalse()) {
            result.append("b:0;");
        } else if (value.isBoolean()) {
            result.append(value.getBoolean() ? "b:1;" : "b:0;");
        } else if (value.isNumber()) {
            result.append("n:").append(value.getNumber()).append(SEPARATOR);
        } else if (value.isString()) {
            final String string = value.getString();
            result.append("s:").append(string.length()).append(SEPARATOR).append(string).append(SEPARATOR);
        }
        return result.toString();
    }

}
