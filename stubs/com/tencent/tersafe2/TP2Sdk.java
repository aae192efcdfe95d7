package com.tencent.tersafe2;

import android.util.Log;

/**
 * Stand-in for the anti-cheat SDK. It keeps the user that onUserLogin gives it and logs what it
 * is asked; ioctl answers null while no user has logged in.
 */
public class TP2Sdk {

    private static final String TAG = "TP2Sdk";
    private static String user;

    public static int onUserLogin(int entryId, int worldId, String openId, String roleId) {
        Log.d(TAG, "onUserLogin entryId=" + entryId + " worldId=" + worldId + " openId=" + openId + " roleId=" + roleId);
        user = openId;
        return 0;
    }

    public static String ioctl(String request) {
        Log.d(TAG, "ioctl " + request + " user=" + user);
        return user == null ? null : "0";
    }
}
