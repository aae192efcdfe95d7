package com.game.usdk.listener;

import org.json.JSONObject;

/**
 * Stand-in for the publisher's SDK: its answer to a call. code 0 is success; data is never null.
 */
public interface GameUListener {

    void onResult(int code, String msg, JSONObject data);
}
