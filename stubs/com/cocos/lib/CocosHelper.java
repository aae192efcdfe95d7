package com.cocos.lib;

/**
 * Stand-in for the Cocos engine's CocosHelper. No game thread runs here, so the task runs at once
 * on the calling thread.
 */
public class CocosHelper {

    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
