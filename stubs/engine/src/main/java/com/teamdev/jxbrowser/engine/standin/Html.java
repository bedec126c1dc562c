// Stands in for the browser engine: reduces HTML to the text lines it shows.
package com.teamdev.jxbrowser.engine.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns HTML into plain text lines: tags are dropped, a block element or {@code <br>} or a newline
 * starts a new line, lines are trimmed and empty ones dropped. Hidden content (head, script, style,
 * comments) is left out.
 */
final class Html {

    private static final Pattern HIDDEN = Pattern.compile(
            "(?is)<!--.*?-->|<(head|title|script|style|template)\\b[^>]*>.*?</\\1\\s*>|<[!?][^>]*>");
    private static final Pattern TAG = Pattern.compile(
            "</?([a-zA-Z][a-zA-Z0-9-]*)(?:\"[^\"]*\"|'[^']*'|[^'\">])*>");
    private static final Pattern SPACES = Pattern.compile("[ \\t\\f\\r]+");
    private static final Pattern ENTITY = Pattern.compile("&(#[0-9]{1,7}|#[xX][0-9a-fA-F]{1,6}|[a-zA-Z]+);");
    private static final Map<String, String> NAMED = Map.of(
            "amp", "&", "lt", "<", "gt", ">", "quot", "\"", "apos", "'", "nbsp", "\u00a0");
    private static final Set<String> BREAKS = Set.of(
            "address", "article", "aside", "audio", "blockquote", "body", "br", "dd", "details", "dialog",
            "div", "dl", "dt", "fieldset", "figcaption", "figure", "footer", "form", "h1", "h2", "h3", "h4",
            "h5", "h6", "header", "hr", "html", "li", "main", "nav", "ol", "option", "p", "pre", "section",
            "select", "summary", "table", "tr", "ul");
    private static final Set<String> CELLS = Set.of("td", "th");

    private Html() {
    }

    static List<String> textLines(String html) {
        String visible = HIDDEN.matcher(html).replaceAll("\n");
        StringBuilder text = new StringBuilder(visible.length());
        Matcher tag = TAG.matcher(visible);
        int from = 0;
        while (tag.find()) {
            text.append(visible, from, tag.start());
            String name = tag.group(1).toLowerCase(Locale.ROOT);
            if (BREAKS.contains(name)) {
                text.append('\n');
            } else if (CELLS.contains(name)) {
                text.append(' ');
            }
            from = tag.end();
        }
        text.append(visible, from, visible.length());
        List<String> lines = new ArrayList<>();
        for (String line : text.toString().split("\n")) {
            add(lines, decodeEntities(SPACES.matcher(line).replaceAll(" ")));
        }
        return lines;
    }

    static List<String> plainLines(String text) {
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\\R")) {
            add(lines, line);
        }
        return lines;
    }

    private static void add(List<String> lines, String line) {
        String trimmed = line.strip();
        if (!trimmed.isEmpty()) {
            lines.add(trimmed);
        }
    }

    private static String decodeEntities(String text) {
        return ENTITY.matcher(text).replaceAll(entity -> Matcher.quoteReplacement(decode(entity.group(1))));
    }

    private static String decode(String entity) {
        if (entity.startsWith("#")) {
            boolean hex = entity.length() > 1 && (entity.charAt(1) == 'x' || entity.charAt(1) == 'X');
            int codePoint = Integer.parseInt(entity.substring(hex ? 2 : 1), hex ? 16 : 10);
            return Character.isValidCodePoint(codePoint) ? Character.toString(codePoint) : "\ufffd";
        }
        return NAMED.getOrDefault(entity, "&" + entity + ";");
    }
}
