// Stands in for the browser engine: the state of its profiles.
package com.teamdev.jxbrowser.engine.standin;

import com.teamdev.jxbrowser.internal.rpc.ProfileId;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The accept-language of each profile, and the user agent that all share. Browsers are created in the
 * default profile, whose id the library knows as 1.
 */
final class Profiles {

    static final ProfileId DEFAULT = ProfileId.newBuilder().setValue(1).build();

    private static final String DEFAULT_ACCEPT_LANGUAGE = "en-US";

    private final Map<Integer, String> acceptLanguages = new ConcurrentHashMap<>();
    private final String userAgent = userAgent(System.getProperty("os.name", ""),
                                               System.getProperty("os.arch", ""));

    String acceptLanguage(ProfileId profile) {
        return acceptLanguages.getOrDefault(profile.getValue(), DEFAULT_ACCEPT_LANGUAGE);
    }

    void acceptLanguage(ProfileId profile, String acceptLanguage) {
        acceptLanguages.put(profile.getValue(), acceptLanguage);
    }

    String userAgent() {
        return userAgent;
    }

    /** E.g. {@code Mozilla/5.0 (X11; Linux x86_64) StandInEngine/1.0} for Linux on amd64. */
    static String userAgent(String osName, String osArch) {
        String arch = switch (osArch.toLowerCase(Locale.ROOT)) {
            case "amd64", "x86_64" -> "x86_64";
            case "aarch64", "arm64" -> "aarch64";
            default -> osArch;
        };
        String os = osName.toLowerCase(Locale.ROOT);
        String platform;
        if (os.startsWith("linux")) {
            platform = "X11; Linux " + arch;
        } else if (os.startsWith("windows")) {
            platform = "Windows NT; " + arch;
        } else if (os.startsWith("mac")) {
            platform = "Macintosh; " + arch;
        } else {
            platform = osName + "; " + arch;
        }
        return "Mozilla/5.0 (" + platform + ") StandInEngine/1.0";
    }
}
