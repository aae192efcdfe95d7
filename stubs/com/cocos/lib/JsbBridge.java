/*
 * Both callbacks are plain static fields called on the caller's thread, whereas the engine's
 * bridge passes messages through its script engine.
 */
package com.cocos.lib;

/**
 * Stand-in for the Cocos engine's JsbBridge. sendToNative is the script side's way in; it calls the
 * callback that native code set. sendToScript hands a message to the script-side receiver.
 */
public class JsbBridge {

    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback callback;
    private static ICallback scriptReceiver;

    public static void setCallback(ICallback cb) {
        callback = cb;
    }

    /** Sets what plays the script layer; null drops native messages. */
    public static void setScriptReceiver(ICallback receiver) {
        scriptReceiver = receiver;
    }

    public static void sendToScript(String arg0, String arg1) {
        if (scriptReceiver != null) scriptReceiver.onScript(arg0, arg1);
    }

    public static void sendToNative(String arg0, String arg1) {
        if (callback != null) callback.onScript(arg0, arg1);
    }
}
