// Stands in for the browser engine: the rpc.BrowserCallbacks callbacks, asked on clicks in a view.
package com.teamdev.jxbrowser.engine.standin;

import com.teamdev.jxbrowser.browser.internal.rpc.CustomContextMenuItem;
import com.teamdev.jxbrowser.browser.internal.rpc.Download;
import com.teamdev.jxbrowser.browser.internal.rpc.DownloadTarget;
import com.teamdev.jxbrowser.browser.internal.rpc.SelectColor;
import com.teamdev.jxbrowser.browser.internal.rpc.ShowContextMenu;
import com.teamdev.jxbrowser.browser.internal.rpc.SpellCheckMenu;
import com.teamdev.jxbrowser.browser.internal.rpc.StartDownload;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.ui.internal.rpc.Color;
import com.teamdev.jxbrowser.ui.internal.rpc.Point;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Asks the library's browser callbacks what a click on a page does:
 * <ul>
 *     <li>{@code <input type=color value=#rrggbb>}: {@code SelectColor}; the chosen color becomes the
 *     input's value, shown as its line;</li>
 *     <li>{@code <a download href>}: {@code StartDownload} with the suggested file name (the
 *     {@code download} value, else the last segment of the URL); given a path, the bytes of the
 *     {@code data:} or {@code file:} URL are written there;</li>
 *     <li>a right click: {@code ShowContextMenu}. On a line that holds a word marked
 *     {@code <span data-misspelled="suggestion,...">word</span>} it has the spell check menu, and a
 *     chosen suggestion replaces the word; the page's {@code <menuitem label=...>}s are its custom
 *     items, and a chosen one is logged.</li>
 * </ul>
 * The questions are asked off the view's thread, since the library answers them from its UI. Each
 * outcome is logged, e.g. {@code select-color 1 #00ff00}, {@code spelling 1 <the line>} or
 * {@code menu-item Reload}.
 */
final class BrowserCallbacksService {

    private static final String SERVICE = "rpc.BrowserCallbacks.";
    static final String SELECT_COLOR = SERVICE + "SelectColor";
    static final String SHOW_CONTEXT_MENU = SERVICE + "ShowContextMenu";
    static final String START_DOWNLOAD = SERVICE + "StartDownload";

    /** How long a user may take to answer a dialog or a menu. */
    private static final Duration ANSWER_TIMEOUT = Duration.ofMinutes(10);

    private static final Pattern HEX_COLOR = Pattern.compile("#[0-9a-fA-F]{6}");
    private static final Pattern MISSPELLED = Pattern.compile(
            "(?is)<span\\b([^>]*\\bdata-misspelled\\b[^>]*)>([^<]*)</span\\s*>");
    private static final Pattern MENU_ITEM = Pattern.compile("(?is)<menuitem\\b([^>]*)>");
    private static final Pattern ANCHOR = Pattern.compile("(?is)<a\\b([^>]*)>");

    private final Callbacks callbacks = new Callbacks();
    private final PageLog log;
    private final ExecutorService questions = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "browser-callback");
        thread.setDaemon(true);
        return thread;
    });

    BrowserCallbacksService(PageLog log) {
        this.log = log;
    }

    void registerIn(Services services) {
        callbacks.register(services, SELECT_COLOR);
        callbacks.register(services, SHOW_CONTEXT_MENU);
        callbacks.register(services, START_DOWNLOAD);
    }

    static boolean isColorInput(Line line) {
        return line.kind() == Line.Kind.INPUT
                && line.attribute("type").filter(type -> type.equalsIgnoreCase("color")).isPresent();
    }

    /** Whether {@code line} is a link that {@code page} marks {@code download}. */
    static boolean isDownloadLink(Page page, Line line) {
        return line.kind() == Line.Kind.LINK && downloadName(page, line.attribute("href").orElse("")).isPresent();
    }

    /** Asks for a color for the color input {@code line} of {@code view} and shows the answer. */
    void selectColor(View view, Line line) {
        SelectColor.Request request = SelectColor.Request.newBuilder()
                .setBrowserId(view.id())
                .setDefaultColor(color(line.text()))
                .build();
        ask(() -> {
            SelectColor.Response response = callbacks.ask(SELECT_COLOR, view.id(), request,
                    SelectColor.Response.parser(), ANSWER_TIMEOUT).orElse(SelectColor.Response.getDefaultInstance());
            if (response.hasSelect()) {
                String hex = hex(response.getSelect());
                view.replace(line, line.withText(hex));
                log(view.id(), "select-color", hex);
            } else {
                log(view.id(), "select-color", "cancelled");
            }
        });
    }

    /** Asks where the download link {@code line} of {@code page} goes, and writes its bytes there. */
    void startDownload(View view, Page page, Line line, String url) {
        String name = downloadName(page, line.attribute("href").orElse("")).orElse("")
                .transform(value -> value.isEmpty() ? lastSegment(url) : value);
        StartDownload.Request request = StartDownload.Request.newBuilder()
                .setBrowserId(view.id())
                .setDownload(Download.newBuilder()
                        .setTarget(DownloadTarget.newBuilder().setSuggestedFileName(name)))
                .build();
        ask(() -> {
            StartDownload.Response response = callbacks.ask(START_DOWNLOAD, view.id(), request,
                    StartDownload.Response.parser(), ANSWER_TIMEOUT).orElse(StartDownload.Response.getDefaultInstance());
            if (!response.hasDownloadTo()) {
                log(view.id(), "download", "cancelled " + name);
                return;
            }
            Path target = Path.of(response.getDownloadTo());
            try {
                byte[] bytes = fetch(url);
                Files.write(target, bytes);
                log(view.id(), "download", target + " " + bytes.length);
            } catch (IOException | RuntimeException e) {
                log(view.id(), "download", "failed " + url + " " + e);
            }
        });
    }

    /**
     * Asks for the context menu at {@code location} over {@code line} of {@code page}, and does what
     * is chosen.
     */
    void showContextMenu(View view, Page page, Line line, Point location) {
        String html = new String(page.bytes(), StandardCharsets.UTF_8);
        SpellCheckMenu spelling = line == null ? SpellCheckMenu.getDefaultInstance() : spelling(html, line.text());
        List<String> labels = menuItems(html);
        ShowContextMenu.Request.Builder request = ShowContextMenu.Request.newBuilder()
                .setBrowserId(view.id())
                .setLocation(location)
                .setSpellCheckMenu(spelling);
        for (int i = 0; i < labels.size(); i++) {
            request.addCustomContextMenuItem(CustomContextMenuItem.newBuilder().setId(i).setText(labels.get(i)));
        }
        ask(() -> {
            ShowContextMenu.Response response = callbacks.ask(SHOW_CONTEXT_MENU, view.id(), request.build(),
                    ShowContextMenu.Response.parser(), ANSWER_TIMEOUT).orElse(ShowContextMenu.Response.getDefaultInstance());
            switch (response.getActionCase()) {
                case REPLACE_MISSPELLED_WORD -> {
                    String word = spelling.getMisspelledWord();
                    String suggestion = response.getReplaceMisspelledWord();
                    if (line != null && !word.isEmpty()) {
                        Line replaced = line.withText(replaceWord(line.text(), word, suggestion));
                        view.replace(line, replaced);
                        log(view.id(), "spelling", replaced.text());
                    }
                }
                case SELECT_CUSTOM_ITEM -> {
                    int item = response.getSelectCustomItem();
                    if (item >= 0 && item < labels.size()) {
                        log.line("menu-item " + labels.get(item));
                    }
                }
                default -> log(view.id(), "context-menu", "closed");
            }
        });
    }

    private void ask(Question question) {
        questions.execute(() -> {
            try {
                question.ask();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
    }

    private void log(BrowserId browser, String callback, String outcome) {
        log.line(callback + " " + browser.getValue() + " " + outcome);
    }

    /** A question to the library, which waits for its answer. */
    @FunctionalInterface
    private interface Question {
        void ask() throws InterruptedException;
    }

    /** The misspelled word of {@code text} that {@code html} marks, with its suggestions; none if there is none. */
    private static SpellCheckMenu spelling(String html, String text) {
        Matcher span = MISSPELLED.matcher(html);
        while (span.find()) {
            String word = span.group(2).strip();
            if (!word.isEmpty() && wordAt(text, word) >= 0) {
                String suggestions = Form.attributes(span.group(1)).getOrDefault("data-misspelled", "");
                return SpellCheckMenu.newBuilder()
                        .setMisspelledWord(word)
                        .addAllDictionarySuggestions(Arrays.stream(suggestions.split(","))
                                .map(String::strip)
                                .filter(suggestion -> !suggestion.isEmpty())
                                .toList())
                        .build();
            }
        }
        return SpellCheckMenu.getDefaultInstance();
    }

    private static List<String> menuItems(String html) {
        List<String> labels = new ArrayList<>();
        Matcher item = MENU_ITEM.matcher(html);
        while (item.find()) {
            Optional.ofNullable(Form.attributes(item.group(1)).get("label"))
                    .filter(label -> !label.isBlank())
                    .ifPresent(labels::add);
        }
        return labels;
    }

    /** The {@code download} value of the page's {@code <a download href>} for {@code href}, if any. */
    private static Optional<String> downloadName(Page page, String href) {
        Matcher anchor = ANCHOR.matcher(new String(page.bytes(), StandardCharsets.UTF_8));
        while (anchor.find()) {
            Map<String, String> attributes = Form.attributes(anchor.group(1));
            if (attributes.containsKey("download") && href.equals(attributes.get("href"))) {
                return Optional.of(attributes.get("download"));
            }
        }
        return Optional.empty();
    }

    /** The start of {@code word} as a whole word in {@code text}, or -1. */
    private static int wordAt(String text, String word) {
        Matcher matcher = Pattern.compile("(?<![\\p{L}\\p{N}])" + Pattern.quote(word) + "(?![\\p{L}\\p{N}])")
                .matcher(text);
        return matcher.find() ? matcher.start() : -1;
    }

    private static String replaceWord(String text, String word, String replacement) {
        int start = wordAt(text, word);
        return start < 0 ? text : text.substring(0, start) + replacement + text.substring(start + word.length());
    }

    private static String lastSegment(String url) {
        String path = url.replaceFirst("[?#].*", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() || name.contains(":") ? "download" : name;
    }

    /** {@code #rrggbb} as a color; black for any other text. */
    private static Color color(String text) {
        int rgb = HEX_COLOR.matcher(text.strip()).matches() ? Integer.parseInt(text.strip().substring(1), 16) : 0;
        return Color.newBuilder()
                .setRed(((rgb >> 16) & 0xff) / 255f)
                .setGreen(((rgb >> 8) & 0xff) / 255f)
                .setBlue((rgb & 0xff) / 255f)
                .setAlpha(1)
                .build();
    }

    private static String hex(Color color) {
        return String.format(Locale.ROOT, "#%02x%02x%02x",
                channel(color.getRed()), channel(color.getGreen()), channel(color.getBlue()));
    }

    private static int channel(float value) {
        return Math.round(Math.max(0, Math.min(1, value)) * 255);
    }

    /** The bytes of a {@code data:} or {@code file:} URL. */
    private static byte[] fetch(String url) throws IOException {
        String lower = url.toLowerCase(Locale.ROOT);
        if (lower.startsWith("file:")) {
            return Files.readAllBytes(Path.of(URI.create(url)));
        }
        if (lower.startsWith("data:") && url.indexOf(',') > 0) {
            int comma = url.indexOf(',');
            byte[] bytes = PageLoader.percentDecode(url.substring(comma + 1));
            boolean base64 = Arrays.stream(url.substring(0, comma).split(";"))
                    .anyMatch(parameter -> parameter.strip().equalsIgnoreCase("base64"));
            return base64 ? Base64.getMimeDecoder().decode(bytes) : bytes;
        }
        throw new IOException("Cannot fetch " + url);
    }
}
