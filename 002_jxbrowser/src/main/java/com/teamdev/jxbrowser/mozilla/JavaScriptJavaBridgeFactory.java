/*
 * An XPCOM factory that always hands out one shared bridge. createInstance ignores the outer
 * object and the requested IID and returns the instance given to the constructor, so every caller
 * gets that same object.
 */
package com.teamdev.jxbrowser.mozilla;

import org.mozilla.interfaces.nsIFactory;
import org.mozilla.interfaces.nsISupports;
import org.mozilla.xpcom.Mozilla;

public class JavaScriptJavaBridgeFactory implements nsIFactory {
    private final JavaScriptJavaBridge javaScriptJavaBridge;

    public JavaScriptJavaBridgeFactory(
            JavaScriptJavaBridge javaScriptJavaBridge) {
        this.javaScriptJavaBridge = javaScriptJavaBridge;
    }

    public nsISupports createInstance(nsISupports outer, String iid) {
        return this.javaScriptJavaBridge;
    }

    public void lockFactory(boolean lock) {
    }

    public nsISupports queryInterface(String iid) {
        return Mozilla.queryInterface(this, iid);
    }
}
