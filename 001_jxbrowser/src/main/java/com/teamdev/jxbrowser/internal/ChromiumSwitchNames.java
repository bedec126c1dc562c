/*
 * Holds the names of the command-line switches that are passed to the Chromium process. The names
 * are stored without leading dashes, and other classes in the package use these constants when
 * they build switch lists, as ChromiumProcessWin does with DPI_AWARENESS. The class only holds
 * constants, so a new switch means adding one constant here and using it where the switch list is
 * built.
 */
package com.teamdev.jxbrowser.internal;

/**
 * Names of Chromium switches.
 */
final class ChromiumSwitchNames {

    static final String PORT = "port";
    static final String USER_AGENT = "user-agent";
    static final String LANG = "lang";
    static final String REMOTE_DEBUGGING_PORT = "remote-debugging-port";
    static final String HUNG_RENDER_DELAY_SECONDS = "hung-render-delay-seconds";
    static final String DISK_CACHE_SIZE = "disk-cache-size";
    static final String INCOGNITO = "incognito";
    static final String DISABLE_TOUCH_MENU = "disable-touch-menu";
    static final String DISABLE_DNS_QUICK_CHECK = "disable-dns-quick-check";
    static final String TIME_ZONE = "time-zone";
    static final String NO_SANDBOX = "no-sandbox";
    static final String DISABLE_WEB_SECURITY = "disable-web-security";
    static final String DISABLE_DNS_OVER_HTTPS = "disable-dns-over-https";
    static final String ALLOW_FILE_ACCESS_FROM_FILES = "allow-file-access-from-files";
    static final String AUTOPLAY_POLICY = "autoplay-policy";
    static final String DISABLE_GPU = "disable-gpu";
    static final String PASSWORD_STORE = "password-store";
    static final String USER_DATA_DIR = "user-data-dir";
    /**
     * The constant name is shorter than the switch text it holds. When you match against
     * Chromium's own switch names, search by the string value, not by the constant.
     */
    static final String INSECURE_ORIGIN_AS_SECURE = "unsafely-treat-insecure-origin-as-secure";
    static final String BROWSERCORE = "browsercore";
    static final String NO_DEFAULT_BROWSER_CHECK = "no-default-browser-check";
    static final String ENABLE_CUSTOM_DROPDOWNS = "enable-custom-dropdowns";
    static final String USE_CLIENT_NATIVE_INPUT = "use-client-native-input";
    /**
     * In Chromium this switch and the next take a comma-separated list of feature names as their
     * value, so callers should join several features into one value rather than add the switch
     * twice.
     */
    static final String ENABLE_FEATURES = "enable-features";
    static final String DISABLE_FEATURES = "disable-features";
    static final String PROPRIETARY_FEATURES = "proprietary-features";
    static final String DISABLE_BACKGROUND_NETWORKING = "disable-background-networking";
    static final String DISABLE_SYNC = "disable-sync";
    static final String DISABLE_COMPONENT_UPDATE = "disable-component-update";
    static final String SCHEMES = "schemes";
    static final String DPI_AWARENESS = "dpi-awareness";
    static final String CRASH_DUMP_DIR = "crash-dump-dir";
    static final String USE_MOCK_KEYCHAIN = "use-mock-keychain";
    static final String TOUCH_ENVIRONMENT = "touch-environment";
    static final String APP_GROUP = "app-group";
    static final String BROWSER_SUBPROCESS_PATH = "browser-subprocess-path";

    private ChromiumSwitchNames() {
    }
}
