// Stands in for the browser engine: reduces HTML to the text lines it shows.
package com.teamdev.jxbrowser.engine.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns HTML into lines: tags are dropped, a block element or {@code <br>} or a newline starts a new
 * line, lines are trimmed and empty ones dropped. Hidden content (head, script, style, comments) is
 * left out. Links, inputs and selects give lines of their kinds (see {@link #lines}).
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

    /**
     * The lines of {@code html}. A line that holds an {@code <a href>} is a link, and a line takes
     * the {@code title} and {@code style} of its elements; an {@code <input>} (but a hidden one) and a
     * {@code <select>} with its {@code <option>}s are lines of their own.
     */
    static List<Line> lines(String html) {
        String visible = HIDDEN.matcher(html).replaceAll("\n");
        Lines lines = new Lines();
        Matcher tag = TAG.matcher(visible);
        int from = 0;
        while (tag.find()) {
            lines.text(visible.substring(from, tag.start()));
            from = tag.end();
            String name = tag.group(1).toLowerCase(Locale.ROOT);
            if (tag.group().startsWith("</")) {
                lines.end(name);
            } else {
                lines.start(name, Form.attributes(tag.group().substring(name.length() + 1)));
            }
        }
        lines.text(visible.substring(from));
        return lines.finish();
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

    /** Collapses spaces, decodes entities and trims. */
    private static String normalize(CharSequence text) {
        return decodeEntities(SPACES.matcher(text).replaceAll(" ")).strip();
    }

    /** Collects the lines of a page as its texts and tags come. */
    private static final class Lines {

        private final List<Line> lines = new ArrayList<>();
        /** The text, kind and attributes of the line being read. */
        private final StringBuilder text = new StringBuilder();
        private Line.Kind kind = Line.Kind.TEXT;
        private final Map<String, String> attributes = new HashMap<>();
        /** The open {@code <select>}: its attributes, its options and the chosen one. */
        private Map<String, String> select;
        private final List<String> options = new ArrayList<>();
        private int chosen;
        /** The text of the open {@code <option>}, or null. */
        private StringBuilder option;

        void text(String text) {
            if (option != null) {
                option.append(text);
            } else if (select == null) {
                this.text.append(text);
            }
        }

        void start(String name, Map<String, String> tagAttributes) {
            switch (name) {
                case "select" -> {
                    breakLine();
                    select = tagAttributes;
                    options.clear();
                    chosen = 0;
                }
                case "option" -> {
                    if (select != null) {
                        endOption();
                        chosen = tagAttributes.containsKey("selected") ? options.size() : chosen;
                        option = new StringBuilder();
                    }
                }
                case "input" -> {
                    breakLine();
                    if (!"hidden".equalsIgnoreCase(tagAttributes.get("type"))) {
                        lines.add(new Line(Line.Kind.INPUT, tagAttributes.getOrDefault("value", ""),
                                           tagAttributes, List.of()));
                    }
                }
                default -> {
                    separate(name);
                    if (name.equals("a") && tagAttributes.containsKey("href")) {
                        kind = Line.Kind.LINK;
                        attributes.put("href", tagAttributes.get("href"));
                    }
                    for (String attribute : List.of("title", "style")) {
                        if (tagAttributes.containsKey(attribute)) {
                            attributes.put(attribute, tagAttributes.get(attribute));
                        }
                    }
                }
            }
        }

        void end(String name) {
            if (name.equals("select")) {
                endSelect();
            } else if (name.equals("option")) {
                endOption();
            } else {
                separate(name);
            }
        }

        List<Line> finish() {
            endSelect();
            breakLine();
            return lines;
        }

        private void separate(String name) {
            if (BREAKS.contains(name)) {
                breakLine();
            } else if (CELLS.contains(name)) {
                text.append(' ');
            }
        }

        private void endOption() {
            if (option != null) {
                options.add(normalize(option));
                option = null;
            }
        }

        private void endSelect() {
            if (select != null) {
                endOption();
                String choice = options.isEmpty() ? "" : options.get(Math.min(chosen, options.size() - 1));
                lines.add(new Line(Line.Kind.SELECT, choice, select, options));
                select = null;
            }
        }

        /** Ends the line being read: each of its non-empty text lines becomes a line. */
        private void breakLine() {
            for (String line : text.toString().split("\n")) {
                String normal = normalize(line);
                if (!normal.isEmpty()) {
                    lines.add(new Line(kind, normal, attributes, List.of()));
                }
            }
            text.setLength(0);
            kind = Line.Kind.TEXT;
            attributes.clear();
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
