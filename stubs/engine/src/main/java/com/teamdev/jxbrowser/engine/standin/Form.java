// Stands in for the browser engine: the forms of a page.
package com.teamdev.jxbrowser.engine.standin;

import com.teamdev.jxbrowser.net.internal.rpc.FormData;
import com.teamdev.jxbrowser.net.internal.rpc.MultipartFormData;
import com.teamdev.jxbrowser.net.internal.rpc.TextData;
import com.teamdev.jxbrowser.net.internal.rpc.UploadData;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * A {@code <form action method enctype>} of a page with its {@code <input name value>} fields. Posting
 * it sends the fields as its {@code enctype} says ({@link PageLoader#submit(Form)}).
 */
record Form(String action, String method, String enctype, List<Map.Entry<String, String>> fields) {

    private static final Pattern FORM = Pattern.compile("(?is)<form\\b([^>]*)>(.*?)</form\\s*>");
    private static final Pattern INPUT = Pattern.compile("(?is)<input\\b([^>]*)>");
    private static final Pattern ATTRIBUTE = Pattern.compile(
            "([a-zA-Z_:][-a-zA-Z0-9_:.]*)(?:\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+)))?");

    Form {
        fields = List.copyOf(fields);
    }

    /** The forms of {@code page}, in their order; an action is resolved against the page's URL. */
    static List<Form> of(Page page) {
        List<Form> forms = new ArrayList<>();
        Matcher form = FORM.matcher(new String(page.bytes(), StandardCharsets.UTF_8));
        while (form.find()) {
            Map<String, String> attributes = attributes(form.group(1));
            List<Map.Entry<String, String>> fields = new ArrayList<>();
            Matcher input = INPUT.matcher(form.group(2));
            while (input.find()) {
                Map<String, String> field = attributes(input.group(1));
                if (field.containsKey("name")) {
                    fields.add(Map.entry(field.get("name"), field.getOrDefault("value", "")));
                }
            }
            forms.add(new Form(resolve(page.url(), attributes.getOrDefault("action", "")),
                               attributes.getOrDefault("method", "get").toLowerCase(Locale.ROOT),
                               attributes.getOrDefault("enctype", "").toLowerCase(Locale.ROOT), fields));
        }
        return forms;
    }

    boolean isPost() {
        return method.equals("post");
    }

    /**
     * The fields as the body of a post: multipart form data for {@code multipart/form-data}, text of
     * {@code name=value} lines for {@code text/plain}, else form data.
     */
    UploadData uploadData() {
        if (enctype.equals("text/plain")) {
            String text = fields.stream()
                    .map(field -> field.getKey() + "=" + field.getValue() + "\r\n")
                    .collect(Collectors.joining());
            return UploadData.newBuilder().setTextData(TextData.newBuilder().setData(text)).build();
        }
        List<FormData.Pair> pairs = fields.stream()
                .map(field -> FormData.Pair.newBuilder().setKey(field.getKey()).setValue(field.getValue()).build())
                .collect(Collectors.toList());
        return enctype.equals("multipart/form-data")
                ? UploadData.newBuilder().setMultipartFormData(MultipartFormData.newBuilder().addAllPair(pairs)).build()
                : UploadData.newBuilder().setFormData(FormData.newBuilder().addAllPair(pairs)).build();
    }

    /** The action with the fields as its query, for a form that is not posted. */
    String actionWithQuery() {
        String query = fields.stream()
                .map(field -> encode(field.getKey()) + "=" + encode(field.getValue()))
                .collect(Collectors.joining("&"));
        return query.isEmpty() ? action : action + (action.contains("?") ? "&" : "?") + query;
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    /** The attributes in {@code tag}, e.g. {@code href="a.html" title=x}, by lower-case name. */
    static Map<String, String> attributes(String tag) {
        Map<String, String> attributes = new HashMap<>();
        Matcher attribute = ATTRIBUTE.matcher(tag);
        while (attribute.find()) {
            String value = attribute.group(2) != null ? attribute.group(2)
                    : attribute.group(3) != null ? attribute.group(3)
                    : attribute.group(4) != null ? attribute.group(4) : "";
            attributes.putIfAbsent(attribute.group(1).toLowerCase(Locale.ROOT), value);
        }
        return attributes;
    }

    /** {@code action} against {@code base}; as it is when either is not a hierarchical URI. */
    static String resolve(String base, String action) {
        if (action.isEmpty()) {
            return base;
        }
        try {
            URI uri = URI.create(base);
            return uri.isOpaque() ? action : uri.resolve(action).toString();
        } catch (IllegalArgumentException e) {
            return action;
        }
    }
}
