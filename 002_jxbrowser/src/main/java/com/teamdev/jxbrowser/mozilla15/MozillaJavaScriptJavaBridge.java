/*
 * Exposes Java callbacks to page JavaScript through Gecko's XPCOM component system. The
 * constructor registers this object as a component factory under a contract ID unique to the
 * instance, and each createInstance request returns the bridge itself. Java code fills the
 * function table with registerFunction. When script calls callJavaFunction, the name is looked up,
 * the nsIArray of variants is unpacked into Java objects, the function is invoked, and toVariant
 * packs its result back into a variant. Failures do not propagate to the caller: they come back as
 * string variants.
 */
package com.teamdev.jxbrowser.mozilla15;

import com.teamdev.jxbrowser.BrowserFunction;
import com.teamdev.jxbrowser.gecko15.script.nsIJavaScriptJavaBridge;
import com.teamdev.jxbrowser.gecko15.xpcom.Mozilla;
import com.teamdev.jxbrowser.gecko15.xpcom.XPCOM;
import com.teamdev.jxbrowser.gecko15.xpcom.XPCOMJavaProxyManager;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIArray;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIFactory;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsISupports;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIVariant;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIWritableVariant;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MozillaJavaScriptJavaBridge implements nsIJavaScriptJavaBridge, nsIFactory {
    /**
     * Function table keyed by the name that script passes to callJavaFunction; registering the
     * same name twice keeps only the later function.
     */
    private final Map<String, BrowserFunction> functions = new HashMap<String, BrowserFunction>();

    public MozillaJavaScriptJavaBridge() {
        XPCOM.invokeAndWait(new Runnable() {
            public void run() {
                // A fresh random UUID is used as the class ID on each construction, so two bridges
                // do not share a CID; lookups go through the contract ID instead.
                Mozilla.GetComponentRegistrar().registerFactory(/* cid */ UUID.randomUUID().toString(),
                        /* className */ "JavaScriptJavaBridge",
                        /* contractID */ getContractID(),
                        /* factory */ MozillaJavaScriptJavaBridge.this);
            }
        });
    }

    public String getContractID() {
        // Appends the identity hash so each bridge gets its own contract ID, e.g. a hashCode of
        // 12345 gives "@mozilla.org/JavaScriptJavaBridge;12345"; the constructor registers the
        // factory under this same string.
        return "@mozilla.org/JavaScriptJavaBridge;" + hashCode();
    }

    public nsISupports createInstance(nsISupports outer, String iid) {
        // Ignores outer and iid and hands back the bridge itself, so every instance request yields
        // this one shared object.
        return this;
    }

    public void lockFactory(/* [in] */ boolean lock) {
        throw new UnsupportedOperationException();
    }

    public nsISupports queryInterface(String iid) {
        // Answers the one interface ID it recognizes directly and delegates every other ID to the
        // proxy manager.
        if (iid.equals("{0c7cbb94-bac0-11e1-b507-fedc6088709b}")) {
            return this;
        }
        return XPCOMJavaProxyManager.queryInterface(this, iid);
    }

    public nsIVariant callJavaFunction(/* [in] */ String functionName,
                                       /* [in] */ nsISupports args) {
        // An unregistered name is not an error here: the method falls through and returns a
        // variant holding the string "NoSuchJavaFunction".
        if (functions.containsKey(functionName)) {
            BrowserFunction function = functions.get(functionName);
            try {
                // args must support nsIArray; its length sizes the Java argument array, so an
                // empty array invokes the function with zero arguments.
                nsIArray array = (nsIArray) XPCOM.queryInterface(args, nsIArray.class);
                Object[] arguments = new Object[(int) array.getLength()];
                for (int i = 0; i < arguments.length; i++) {
                    // Each element is queried as a variant by interface ID, then its data type
                    // code picks the getAs accessor used to read it, and the value is boxed into
                    // the Object slot.
                    nsIVariant variant = (nsIVariant) array.queryElementAt(i, "{81e4c2de-acac-4ad6-901a-b5fb1b851a0d}");
                    // Data type codes as defined by nsIDataType
                    switch (variant.getDataType()) {
                        case 0:
                            arguments[i] = variant.getAsInt8();
                            break;
                        case 1:
                            arguments[i] = variant.getAsInt16();
                            break;
                        case 2:
                            arguments[i] = variant.getAsInt32();
                            break;
                        case 3:
                            arguments[i] = variant.getAsInt64();
                            break;
                        case 4:
                            arguments[i] = variant.getAsUint8();
                            break;
                        case 5:
                            arguments[i] = variant.getAsUint16();
                            break;
                        case 6:
                            arguments[i] = variant.getAsUint32();
                            break;
                        case 7:
                            arguments[i] = variant.getAsUint64();
                            break;
                        case 8:
                            arguments[i] = variant.getAsFloat();
                            break;
                        case 9:
                            arguments[i] = variant.getAsDouble();
                            break;
                        case 10:
                            arguments[i] = variant.getAsBool();
                            break;
                        case 11:
                            arguments[i] = variant.getAsChar();
                            break;
                        case 12:
                            arguments[i] = variant.getAsWChar();
                            break;
                        case 25:
                            arguments[i] = variant.getAsString();
                            break;
                        case 254:
                            // For this code an empty Object array is stored instead of reading a
                            // value from the variant.
                            arguments[i] = new Object[0];
                            break;
                        default:
                            // Any other type code aborts the whole call; the catch below turns it
                            // into "JavaException: null", since this exception carries no message.
                            throw new IllegalArgumentException();
                    }
                }
                // The function's return value goes through toVariant, so a result type it does not
                // handle comes back as a variant with no value set.
                return toVariant(function.invoke(Arrays.asList(arguments).toArray(new Object[arguments.length])));
            } catch (Exception e) {
                // Any exception from unpacking or from the function itself reaches script as a
                // string, e.g. a message "bad input" becomes "JavaException: bad input".
                return toVariant("JavaException: " + e.getMessage());
            }
        }
        return toVariant("NoSuchJavaFunction");
    }

    public void registerFunction(String name, BrowserFunction function) {
        functions.put(name, function);
    }

    /**
     * Creates a writable variant component and sets it by the boxed Java type; for null or any
     * unlisted type, such as Character or Byte, none of the setters is called.
     */
    private static nsIVariant toVariant(Object o) {
        nsIWritableVariant result = (nsIWritableVariant) XPCOM.createComponent("@mozilla.org/variant;1",
                nsIWritableVariant.class);
        if (o instanceof String) {
            result.setAsAString((String) o);
        } else if (o instanceof Integer) {
            result.setAsInt32((Integer) o);
        } else if (o instanceof Short) {
            result.setAsInt16((Short) o);
        } else if (o instanceof Float) {
            result.setAsFloat((Float) o);
        } else if (o instanceof Double) {
            result.setAsDouble((Double) o);
        } else if (o instanceof Long) {
            result.setAsInt64((Long) o);
        } else if (o instanceof Boolean) {
            result.setAsBool((Boolean) o);
        }
        return result;
    }
}
