/*
 * Post-processes protoc's Java output in place. main walks the generated directory: it deletes
 * each file whose relative path also exists under any source tree from the third argument on, and
 * rewrites protobuf package names in every other file. It then joins all source-tree Java files
 * into one string. For each .proto file under the second argument, it finds messages with a
 * java_type option and edits the generated file at protoc's insertion points. Each edit checks for
 * its own output first, so rerunning over processed files does not add the same text twice.
 */
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The project's own step over protoc's Java output, run by the build as
 * {@code java GeneratedSources.java <generated dir> <proto dir> <source tree>...}:
 * <ol>
 *     <li>relocates {@code com.google.protobuf} to the package of the shaded runtime;</li>
 *     <li>deletes each generated file whose class a source tree already holds;</li>
 *     <li>makes each message with {@code option (java_type) = "X"} implement {@code X}, and gives
 *     it a static {@code cast(X)} where the sources call one.</li>
 * </ol>
 */
public final class GeneratedSources {

    private static final String PROTOBUF = "com.google.protobuf";
    private static final String RELOCATED = "com.teamdev.jxbrowser.deps.com.google.protobuf";
    /**
     * The lookbehind skips names already preceded by "deps.", as in the relocated package, so a
     * file relocated in an earlier build is not changed again; \b keeps longer names such as
     * com.google.protobufx from matching.
     */
    private static final Pattern NOT_RELOCATED =
            Pattern.compile("(?<!deps\\.)\\b" + Pattern.quote(PROTOBUF) + "\\b");
    /**
     * A match is one of three things: a message header with its name in group 1, a java_type
     * option (optionally rpc-prefixed) with its type in group 2, or a single brace. The header
     * alternative consumes the message's opening brace, so that brace is not seen again as a plain
     * '{'.
     */
    private static final Pattern TOKEN = Pattern.compile(
            "\\bmessage\\s+(\\w+)\\s*\\{|\\boption\\s+\\((?:rpc\\.)?java_type\\)\\s*=\\s*\"([\\w.]+)\"|[{}]");
    /**
     * java_package gives the directory of the generated files; PACKAGE gives the proto package
     * that prefixes a message's full name in the insertion points.
     */
    private static final Pattern JAVA_PACKAGE =
            Pattern.compile("option\\s+java_package\\s*=\\s*\"([\\w.]+)\"");
    private static final Pattern PACKAGE = Pattern.compile("(?m)^package\\s+([\\w.]+)\\s*;");

    public static void main(String[] args) throws IOException {
        Path generated = Path.of(args[0]);
        // args[1] is the proto directory, so source trees begin at index 2.
        List<Path> sourceTrees = Stream.of(args).skip(2).map(Path::of).collect(Collectors.toList());
        for (Path file : javaFiles(generated)) {
            Path relative = generated.relativize(file);
            // For example, com/x/Foo.java is deleted when any source tree contains com/x/Foo.java,
            // so the class from that source tree is used instead.
            if (sourceTrees.stream().anyMatch(tree -> Files.exists(tree.resolve(relative)))) {
                Files.delete(file);
            } else {
                // Protoc keeps the unchanged files of an earlier build: they are relocated already.
                Files.writeString(file, NOT_RELOCATED.matcher(Files.readString(file))
                        .replaceAll(Matcher.quoteReplacement(RELOCATED)));
            }
        }
        // All sources are joined into one string so castIsCalled can search them all at once.
        String sources = javaFiles(sourceTrees.toArray(new Path[0])).stream()
                .map(GeneratedSources::read)
                .collect(Collectors.joining("\n"));
        for (Path proto : protoFiles(Path.of(args[1]))) {
            implementJavaTypes(Files.readString(proto), generated, sources);
        }
    }

    private static void implementJavaTypes(String proto, Path generated, String sources)
            throws IOException {
        Matcher javaPackage = JAVA_PACKAGE.matcher(proto);
        // A proto without java_package is skipped entirely.
        if (!javaPackage.find()) {
            return;
        }
        Matcher protoPackage = PACKAGE.matcher(proto);
        // Without a package statement, full names are just the message path.
        String prefix = protoPackage.find() ? protoPackage.group(1) + "." : "";
        // messages holds the enclosing message names with the innermost on top. isMessage has one
        // entry per open brace, telling whether it opened a message, so a closing brace pops a
        // name only when it closes a message. Example: message A { message B { option (java_type)
        // = "x.Y"; } } gives file A.java, full name pkg.A.B and simple name B.
        Deque<String> messages = new ArrayDeque<>();
        Deque<Boolean> isMessage = new ArrayDeque<>();
        // Line comments are removed so commented-out messages and options are not tokens.
        Matcher token = TOKEN.matcher(proto.replaceAll("//[^\n]*", ""));
        while (token.find()) {
            if (token.group(1) != null) {
                messages.push(token.group(1));
                isMessage.push(true);
            } else if (token.group(2) != null) {
                // ArrayDeque iterates from the top, innermost first, so the copy is reversed to
                // run from the outermost message inward.
                List<String> path = new ArrayList<>(messages);
                Collections.reverse(path);
                // The edited file is the one named after the outermost message, in java_package's
                // directory.
                implement(generated.resolve(javaPackage.group(1).replace('.', '/'))
                                  .resolve(path.get(0) + ".java"),
                          prefix + String.join(".", path), path.get(path.size() - 1),
                          token.group(2), sources);
            } else if (token.group().equals("{")) {
                isMessage.push(false);
            } else if (!isMessage.isEmpty() && isMessage.pop()) {
                messages.pop();
            }
        }
    }

    private static void implement(Path file, String fullName, String simpleName, String javaType,
                                  String sources) throws IOException {
        // A file deleted in main's first pass, or never generated, is skipped.
        if (!Files.exists(file)) {
            return;
        }
        String code = Files.readString(file);
        String implementsPoint = "// @@protoc_insertion_point(message_implements:" + fullName + ")";
        // When the interface is already listed, the whole edit, including cast, is skipped.
        if (code.contains(implementsPoint + "\n    " + javaType + ",")) {
            return;
        }
        // The type is inserted right after the insertion point comment, followed by a comma.
        code = code.replace(implementsPoint, implementsPoint + "\n    " + javaType + ",");
        // cast is generated only where the sources call SimpleName.cast(, so other messages get no
        // such method.
        if (castIsCalled(sources, simpleName)) {
            String classScope = "// @@protoc_insertion_point(class_scope:" + fullName + ")";
            // The generated cast rejects null and any other implementation of the type before it
            // downcasts.
            code = code.replace(classScope, classScope + "\n"
                    + "  public static " + simpleName + " cast(" + javaType + " publicType) {\n"
                    + "    com.teamdev.jxbrowser.internal.Preconditions.checkNotNull(publicType);\n"
                    + "    com.teamdev.jxbrowser.internal.Preconditions.checkArgument(\n"
                    + "        publicType instanceof " + simpleName + ");\n"
                    + "    return (" + simpleName + ") publicType;\n"
                    + "  }\n");
        }
        Files.writeString(file, code);
    }

    private static boolean castIsCalled(String sources, String simpleName) {
        // Matches calls such as Foo.cast( and Foo . cast(; the search covers every source file at
        // once.
        return Pattern.compile("\\b" + simpleName + "\\s*\\.\\s*cast\\(").matcher(sources).find();
    }

    private static List<Path> javaFiles(Path... roots) throws IOException {
        return filesEndingWith(".java", roots);
    }

    private static List<Path> protoFiles(Path root) throws IOException {
        return filesEndingWith(".proto", root);
    }

    private static List<Path> filesEndingWith(String suffix, Path... roots) throws IOException {
        List<Path> result = new ArrayList<>();
        for (Path root : roots) {
            // Files.walk is recursive, and the stream is closed here because it holds open
            // directories.
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(path -> path.toString().endsWith(suffix)).forEach(result::add);
            }
        }
        return result;
    }

    /**
     * Wraps the checked IOException so read can be used inside a stream.
     */
    private static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
