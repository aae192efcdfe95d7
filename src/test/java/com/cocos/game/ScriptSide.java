/*
 * Base class for the tests. Before each test it records every native-to-script message as parsed
 * JSON and then starts AppActivity. send builds and delivers a request, then idles the main looper
 * so that queued replies arrive. reply and checked then require exactly one reply whose funcType
 * and callId match.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.lib.JsbBridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays the script layer for the tests: starts the app, sends Sdk37 messages, keeps the replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScriptSide {

    /**
     * Every request carries this callId, so checked can tell a request's reply from one native
     * code starts by itself, which uses -1.
     */
    static final long CALL_ID = 7;

    /**
     * Cleared by each send, so it holds only the replies to the latest message.
     */
    final List<JSONObject> replies = new ArrayList<>();
    AppActivity activity;

    @Before
    public void startApp() {
        // The receiver is set before the activity starts, so replies sent during start-up are
        // kept; a reply for another module, or one that is not JSON, fails the test.
        JsbBridge.setScriptReceiver((module, args) -> {
            assertEquals(ModuleType.Sdk37, module);
            try {
                replies.add(new JSONObject(args));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        });
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Sends {"funcType", "callId": CALL_ID, and the given key-value pairs}; returns the replies. */
    List<JSONObject> send(String funcType, Object... fields) throws JSONException {
        JSONObject json = new JSONObject().put("funcType", funcType).put("callId", CALL_ID);
        // Fields come as key-value pairs, as in send("LoadAd", "adId", "reward-1"); an odd count
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) json.put((String) fields[i], fields[i + 1]);
        replies.clear();
        JsbBridge.sendToNative(ModuleType.Sdk37, json.toString());
        // Idling runs any reply queued on the main looper before the list is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return replies;
    }

    /** Sends the message and returns its one reply, checked for funcType and callId. */
    JSONObject reply(String funcType, Object... fields) throws JSONException {
        // Exactly one reply is required; none or two fails here.
        assertEquals(1, send(funcType, fields).size());
        return checked(funcType, CALL_ID);
    }

    /** The one reply so far, checked for funcType and callId. */
    JSONObject checked(String funcType, long callId) throws JSONException {
        assertEquals(1, replies.size());
        assertEquals(funcType, replies.get(0).getString("funcType"));
        assertEquals(callId, replies.get(0).getLong("callId"));
        return replies.get(0);
    }

    /** Every message logged under tag, a line each. */
    static String log(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) text.append(item.msg).append('\n');
        return text.toString();
    }
}
