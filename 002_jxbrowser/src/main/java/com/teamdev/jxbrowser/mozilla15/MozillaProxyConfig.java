/*
 * Bridges the generic proxy settings to Gecko's proxy preferences. register attaches a listener to
 * the shared CommonProxyConfig, but only on its first call. Each listener callback then creates a
 * ProxyWriter and writes the configuration type and related fields for whichever mode was applied.
 */
package com.teamdev.jxbrowser.mozilla15;

import com.teamdev.jxbrowser.gecko15.proxy.ConfigurationType;
import com.teamdev.jxbrowser.gecko15.proxy.ProxyWriter;
import com.teamdev.jxbrowser.proxy.ProxyConfig;
import com.teamdev.jxbrowser.proxy.ProxyServer;
import com.teamdev.jxbrowser.proxy.ServerType;
import com.teamdev.jxbrowser.proxy.impl.CommonProxyConfig;
import com.teamdev.jxbrowser.proxy.impl.ProxyConfigurationListener;

import java.net.URL;
import java.util.Map;

class MozillaProxyConfig {
    private static MozillaProxyConfig instance;

    /**
     * Only the first call creates the instance and attaches a listener; later calls, even with a
     * different ProxyConfig, are ignored.
     */
    public static void register(ProxyConfig proxyConfig) {
        if (instance == null) {
            instance = new MozillaProxyConfig(proxyConfig);
        }
    }

    private MozillaProxyConfig(ProxyConfig proxyConfig) {
        // The configuration must be a CommonProxyConfig; any other implementation makes this cast
        // throw ClassCastException.
        CommonProxyConfig commonProxyConfig = (CommonProxyConfig) proxyConfig;
        commonProxyConfig.addProxyConfigurationListener(new DefaultProxyConfigurationListener());
    }

    private static class DefaultProxyConfigurationListener implements ProxyConfigurationListener {
        public void autoDetectApplied() {
            ProxyWriter writer = new ProxyWriter();
            writer.setConfigurationType(ConfigurationType.AUTO_DETECT_PROXY_FROM_NETWORK);
        }

        public void autoConfigURLApplied(URL url) {
            ProxyWriter writer = new ProxyWriter();
            writer.setConfigurationType(ConfigurationType.AUTOMATIC_PROXY_CONFIGURATION_URL);
            // url must be non-null, since its string form is written as the auto-config URL.
            writer.setAutoConfigURL(url.toString());
        }

        public void directConnectionApplied() {
            ProxyWriter writer = new ProxyWriter();
            writer.setConfigurationType(ConfigurationType.NO_PROXY);
        }

        public void proxyExceptionsApplied(String value) {
            // Writes only the exception list and leaves the configuration type unchanged.
            ProxyWriter writer = new ProxyWriter();
            writer.setSkipProxyFor(value);
        }

        public void manualConfigApplied(Map<ServerType, ProxyServer> manualConfig) {
            ProxyWriter writer = new ProxyWriter();
            // Switches to manual mode before writing hosts; for a server type absent from the map
            // no setter is called, e.g. a map with only HTTP writes the HTTP host and port and
            // nothing for SSL, FTP, Gopher or SOCKS.
            writer.setConfigurationType(ConfigurationType.MANUAL_PROXY);
            for (Map.Entry<ServerType, ProxyServer> entry : manualConfig.entrySet()) {
                // Each entry is matched against the five handled server types in turn; any other
                // ServerType is skipped without error.
                if (entry.getKey() == ServerType.HTTP) {
                    writer.setHTTPHost(entry.getValue().getHost());
                    writer.setHTTPPort(entry.getValue().getPort());
                } else if (entry.getKey() == ServerType.SSL) {
                    writer.setSSLHost(entry.getValue().getHost());
                    writer.setSSLPort(entry.getValue().getPort());
                } else if (entry.getKey() == ServerType.FTP) {
                    writer.setFTPHost(entry.getValue().getHost());
                    writer.setFTPPort(entry.getValue().getPort());
                } else if (entry.getKey() == ServerType.GOPHER) {
                    writer.setGopherHost(entry.getValue().getHost());
                    writer.setGopherPort(entry.getValue().getPort());
                } else if (entry.getKey() == ServerType.SOCKS) {
                    writer.setSocksHost(entry.getValue().getHost());
                    writer.setSocksPort(entry.getValue().getPort());
                }
            }
        }
    }
}
