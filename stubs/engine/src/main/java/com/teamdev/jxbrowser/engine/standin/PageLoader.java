// Stands in for the browser engine: fetching and reading pages.
package com.teamdev.jxbrowser.engine.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Loads {@code data:} and {@code file:} URLs, and URLs of the schemes that the library serves (see
 * {@link Interception}); any other URL gives a "Cannot load" page.
 */
final class PageLoader {

    private final Interception interception;

    PageLoader(Interception interception) {
        this.interception = interception;
    }

    Page load(String url) {
        if (interception.intercepts(url)) {
            return interception.load(url, Optional.empty(), this::loadItself);
        }
        return loadItself(url);
    }

    /** Submits {@code form}: a post sends its fields as form data, any other its fields as the query. */
    Page submit(Form form) {
        if (!form.isPost()) {
            return load(form.actionWithQuery());
        }
        if (interception.intercepts(form.action())) {
            return interception.load(form.action(), Optional.of(form.uploadData()), this::loadItself);
        }
        return loadItself(form.action());
    }

    /** Loads {@code url} without asking the library. */
    private Page loadItself(String url) {
        String scheme = url.substring(0, Math.max(url.indexOf(':'), 0)).toLowerCase(Locale.ROOT);
        try {
            switch (scheme) {
                case "data":
                    return data(url);
                case "file":
                    return file(url);
                // Unlike a real browser engine, this does not fetch http or https URLs: any such
                // URL that the library does not intercept gives a Cannot load page.
                default:
                    return Page.cannotLoad(url);
            }
        } catch (IOException | RuntimeException e) {
            return Page.cannotLoad(url);
        }
    }

    /** {@code data:[<media type>][;charset=<c>][;base64],<data>} (RFC 2397). */
    private static Page data(String url) {
        int comma = url.indexOf(',');
        if (comma < 0) {
            throw new IllegalArgumentException("No comma in the data URL");
        }
        String[] header = url.substring("data:".length(), comma).split(";");
        String mediaType = header[0].isBlank() ? "text/plain" : header[0].trim().toLowerCase(Locale.ROOT);
        Charset charset = StandardCharsets.UTF_8;
        boolean base64 = false;
        for (int i = 1; i < header.length; i++) {
            String parameter = header[i].trim();
            if (parameter.equalsIgnoreCase("base64")) {
                base64 = true;
            } else if (parameter.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                charset = Charset.forName(parameter.substring("charset=".length()));
            }
        }
        byte[] bytes = percentDecode(url.substring(comma + 1));
        if (base64) {
            bytes = Base64.getMimeDecoder().decode(bytes);
        }
        return page(url, bytes, mediaType, charset);
    }

    private static Page file(String url) throws IOException {
        Path path = Path.of(URI.create(url));
        String name = path.getFileName() == null ? "" : path.getFileName().toString().toLowerCase(Locale.ROOT);
        String mediaType = name.endsWith(".html") || name.endsWith(".htm") ? "text/html" : "text/plain";
        return page(url, Files.readAllBytes(path), mediaType, StandardCharsets.UTF_8);
    }

    static Page page(String url, byte[] bytes, String mediaType, Charset charset) {
        String text = new String(bytes, charset);
        if (mediaType.equals("text/html") || mediaType.equals("application/xhtml+xml")) {
            return new Page(url, bytes, Html.lines(text));
        }
        return Page.ofText(url, bytes, mediaType.startsWith("text/") ? Html.plainLines(text) : List.of());
    }

    /** Decodes %XX escapes to bytes; every other character is taken as UTF-8. */
    static byte[] percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                int end = Character.isHighSurrogate(c) && i + 1 < s.length() ? i + 2 : i + 1;
                out.writeBytes(s.substring(i, end).getBytes(StandardCharsets.UTF_8));
                i = end - 1;
            }
        }
        return out.toByteArray();
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }
}
