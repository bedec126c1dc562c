/*
 * Gathers Java system properties about the operating system, the runtime and the architecture into
 * one lazily created shared instance, and returns them as newline-separated text; main prints that
 * text as the message of a stack trace.
 */
package com.teamdev.jxbrowser;

import com.jniwrapper.PlatformContext;

public class EnvironmentInfo {
  private static EnvironmentInfo instance = null;

  public static EnvironmentInfo getInstance() {
    // Built on the first call; every later call returns that same object.
    if (null == instance) {
      instance = new EnvironmentInfo();
    }
    return instance;
  }

  private String osInfo;
  private String javaInfo;
  private String archInfo;
  /**
   * Stays empty on Linux and macOS, Windows overwrites it with sun.os.patch.level, and any other
   * OS gets a fixed label.
   */
  private String patchLevel = "";

  private EnvironmentInfo() {
    StringBuilder sb = new StringBuilder("");
    sb.append(System.getProperty("os.name")).append("\t").append(System.getProperty("os.arch"));
    osInfo = sb.toString();
    sb = new StringBuilder("");
    sb.append(System.getProperty("java.vm.vendor")).append("\t").append(System.getProperty("java.version"));
    sb.append("\t").append(System.getProperty("sun.arch.data.model"));
    javaInfo = sb.toString();
    archInfo = System.getProperty("os.arch");
    if (PlatformContext.isWindows()) {
      patchLevel = System.getProperty("sun.os.patch.level");
    } else if (!PlatformContext.isLinux() && !PlatformContext.isMacOS()) {
      patchLevel = "Unknown OS";
    }
  }

  public String getInfo() {
    // A newline precedes each of the four parts, so the text begins with a line break.
    return "\n" + osInfo +
        "\n" + javaInfo +
        "\n" + archInfo +
        "\n" + patchLevel;
  }

  public static void main(String[] args) {
    new RuntimeException(getInstance().getInfo()).printStackTrace();
  }
}
