/*
 * Turns each script request into a GameUSDK or HttpJsonUtil call and sends the asynchronous answer
 * back through the matching NativeManager method with the request's callId, so the script can pair
 * reply and request. Requests that have a reply answer from inside the SDK's or helper's listener.
 * Role events, reports, pages and ad settings only call the SDK. The private helpers flatten the
 * script's JSON into ordered string maps and fold SDK codes into the script's two values.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUSwitchAccountListener;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Calls the publisher's SDK for the script's Sdk37 messages and answers the script through
 * NativeManager. Replies carry code 0 for success and 1 for failure.
 */
public class SDK37 {

    private static final String TAG = "sdk37";

    /** The running game activity; AppActivity sets it before any script message arrives. */
    public static Activity appActivity;

    /** Set once the switch-account listener is registered with the SDK. */
    public static boolean isSwitchAccountListenerSet = false;

    /** The form shared by NativeManager's httpGet and httpPostJson replies. */
    private interface HttpReply {
        /**
         * Lets httpCallback serve both HTTP replies through a method reference, since
         * NativeManager.httpGet and httpPostJson take the same five arguments.
         */
        void send(int code, int errCode, String errMsg, long callId, String content);
    }

    /**
     * Only pass or fail reaches the script; the SDK's msg and data are dropped, so an SDK code of
     * 2 arrives as plain 1.
     */
    public static void init(final long callId) {
        GameUSDK.getInstance().init(appActivity, (code, msg, data) -> NativeManager.inst().initFinish(result(code), callId));
    }

    public static void login(final long callId) {
        // The arguments follow onLogin's order: gameId, channelId, accountId, sdkToken, token.
        // SDK37Test sees them in the reply as game_id, client_id, app_id, token and c_game_id, and
        // a field the SDK left out is sent as an empty string.
        GameUSDK.getInstance().login(appActivity, (code, msg, user) -> NativeManager.inst().onLogin(result(code), callId,
                user.optString("gameId"), user.optString("channelId"), user.optString("accountId"),
                user.optString("sdkToken"), user.optString("token")));
    }

    /**
     * Both outcomes answer with the request's callId, but a failure's own code and message are not
     * passed on.
     */
    public static void logout(final long callId) {
        GameUSDK.getInstance().logout(appActivity, new GameUSwitchAccountListener() {
            @Override
            public void logoutSuccess() {
                NativeManager.inst().logout(0, callId);
            }

            @Override
            public void logoutFail(int code, String msg) {
                NativeManager.inst().logout(1, callId);
            }
        });
    }

    public static void openUserCenter(JSONObject json) {
        GameUSDK.getInstance().openUserCenter(appActivity);
    }

    /** NativeManager has no Pay reply, so the SDK's answer is only logged. */
    public static void pay(final long callId, JSONObject json) {
        // Every order field goes to the SDK as a string and in this fixed order; a money of 6
        // arrives as "6".
        Map<String, String> order = fields(json, "orderId", "productId", "productName", "money", "serverId", "roleId", "ext");
        GameUSDK.getInstance().pay(appActivity, order, (code, msg, data) -> Log.d(TAG, "pay callId=" + callId + " code=" + code + " " + msg));
    }

    public static void createRole(JSONObject json) {
        submitRole(ModuleType.FuncType.CreateRole, json);
    }

    public static void enterGame(JSONObject json) {
        submitRole(ModuleType.FuncType.EnterGame, json);
    }

    public static void roleUpgrade(JSONObject json) {
        submitRole(ModuleType.FuncType.RoleUpgrade, json);
    }

    public static void selectServer(JSONObject json) {
        submitRole(ModuleType.FuncType.SelectServer, json);
    }

    /** The activity finishes once the player confirms the SDK's exit. */
    public static void doExit() {
        GameUSDK.getInstance().exit(appActivity, (code, msg, data) -> {
            // Any code other than 0 leaves the game running.
            if (code == 0) appActivity.finish();
        });
    }

    public static void openForum(JSONObject json) {
        GameUSDK.getInstance().openPage(appActivity, ModuleType.FuncType.Forum);
    }

    public static void openPrivacyAgreement(JSONObject json) {
        GameUSDK.getInstance().openPage(appActivity, ModuleType.FuncType.PrivacyAgreement);
    }

    public static void openUserAgreement(JSONObject json) {
        GameUSDK.getInstance().openPage(appActivity, ModuleType.FuncType.UserAgreement);
    }

    /**
     * A data value that is missing or not an object reaches the SDK as null, not as an empty map.
     */
    public static void reportData(JSONObject json) {
        GameUSDK.getInstance().report(json.optString("event"), map(json, "data"));
    }

    /**
     * ACTION_VIEW lets the system choose a browser or another handler for the url, rather than
     * opening the page inside the game.
     */
    public static void openWebView(JSONObject json) {
        appActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(json.optString("url"))));
    }

    /**
     * type is captured so the reply echoes which feature answered; a missing type is read as 0.
     */
    public static void performFeature(final long callId, JSONObject json) {
        final int type = json.optInt("type");
        GameUSDK.getInstance().performFeature(appActivity, type, (code, msg, data) -> NativeManager.inst().performFeature(result(code), type, callId));
    }

    /**
     * Params and headers reach HttpJsonUtil as string maps, or null when absent; HttpTest sees
     * params {user: "a b"} arrive as the query user=a%20b.
     */
    public static void httpGet(long callId, JSONObject json) {
        HttpJsonUtil.getWithParams(appActivity, json.optString("url"), map(json, "params"), map(json, "headers"),
                httpCallback(callId, NativeManager.inst()::httpGet));
    }

    /**
     * A body that is missing or not an object is passed as null.
     */
    public static void httpPostJson(long callId, JSONObject json) {
        HttpJsonUtil.postJson(appActivity, json.optString("url"), json.optJSONObject("body"), map(json, "headers"),
                httpCallback(callId, NativeManager.inst()::httpPostJson));
    }

    /** NativeManager has no AdSet reply. */
    public static void adSet(long callId, JSONObject json) {
        GameUSDK.getInstance().adSet(map(json, "settings"));
    }

    public static void initAd(final long callId, JSONObject json) {
        GameUSDK.getInstance().initAd(appActivity, (code, msg, data) -> NativeManager.inst().initADFinish(result(code), callId));
    }

    public static void loadAd(final long callId, JSONObject json) {
        GameUSDK.getInstance().loadAd(appActivity, json.optString("adId"), (code, msg, data) -> NativeManager.inst().loadAD(result(code), callId));
    }

    /**
     * ext is echoed back unchanged so the script knows what the ad was for. Unlike the other
     * replies, the raw SDK code and message go along too: a show before any load gives code 1 with
     * the SDK's own nonzero code as errcode.
     */
    public static void showAd(final long callId, JSONObject json) {
        final String ext = json.optString("ext");
        GameUSDK.getInstance().showAd(appActivity, json.optString("adId"), (code, msg, data) -> NativeManager.inst().showAD(result(code), code, msg, ext, callId));
    }

    public static void reportAdEvent(JSONObject json) {
        GameUSDK.getInstance().reportAd(json.optString("event"), map(json, "data"));
    }

    /**
     * Only the popup's pass or fail reaches the script, with the request's callId.
     */
    public static void openAdPzePop(final long callId, JSONObject json) {
        GameUSDK.getInstance().openAdPopup(appActivity, (code, msg, data) -> NativeManager.inst().openAdPzePop(result(code), callId));
    }

    /**
     * The four role events share one field set and differ only in event; a roleLevel of 3 is sent
     * as "3".
     */
    private static void submitRole(String event, JSONObject json) {
        GameUSDK.getInstance().submitRole(event, fields(json, "serverId", "serverName", "roleId", "roleName", "roleLevel"));
    }

    /** Each HttpJsonUtil outcome answers the script once. */
    private static HttpJsonUtil.HttpCallback httpCallback(final long callId, final HttpReply reply) {
        return new HttpJsonUtil.HttpCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The parsed response goes back re-serialized as content, for example {"rank":3},
                // with errCode 0 and no message.
                reply.send(0, 0, null, callId, data.toString());
            }

            // Both failure kinds answer code 1 and pass on the helper's own code as errCode.
            // HttpTest sees 404 for an error status, -2 for a body that is not a JSON object, and
            // -1 for a refused connection.
            @Override
            public void onFailure(int code, String errorMsg) {
                reply.send(1, code, errorMsg, callId, null);
            }

            @Override
            public void onNetError(int code, String msg) {
                reply.send(1, code, msg, callId, null);
            }
        };
    }

    /** The SDK's code as the script's: 0 success, 1 failure. */
    private static int result(int code) {
        // Every nonzero SDK code becomes 1, so both 2 and -1 give 1.
        return code == 0 ? 0 : 1;
    }

    /** The named fields as strings; a missing one is "". */
    private static Map<String, String> fields(JSONObject json, String... names) {
        // LinkedHashMap keeps the names in their given order, which is the order the SDK and its
        // log see.
        Map<String, String> map = new LinkedHashMap<>();
        // optString gives numbers as text, so money 6 becomes "6".
        for (String name : names) map.put(name, json.optString(name));
        return map;
    }

    /** The object under name as a string map, or null where there is none. */
    private static Map<String, String> map(JSONObject json, String name) {
        // optJSONObject gives null both when the key is missing and when its value is not an
        // object, such as a string.
        JSONObject object = json.optJSONObject(name);
        if (object == null) return null;
        Map<String, String> map = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Nested values are flattened to their string form, so {"muted":true} becomes
            // muted=true.
            map.put(key, object.optString(key));
        }
        return map;
    }
}
