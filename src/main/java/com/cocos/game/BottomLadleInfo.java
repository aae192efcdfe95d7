/*
 * Returns one fixed tag string from a static getter, with no computation.
 */
package com.cocos.game;

public class BottomLadleInfo {
    public static String getManifestTag() {
        return "yxmys_bzazaza";
    }
}
