package com.game.usdk;

import android.app.Activity;
import android.util.Log;

import com.game.usdk.listener.GameUListener;
import com.game.usdk.listener.GameUSwitchAccountListener;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the publisher's SDK: sign-in, billing, ads and the SDK's pages are not rebuilt.
 * Each call logs what it receives and answers through its listener. Sign-in gives a new guest
 * account, billing always answers unpaid, and an ad shows once for each time it is loaded.
 */
public class GameUSDK {

    private static final String TAG = "GameUSDK";
    private static GameUSDK instance;

    private final Set<String> loadedAds = new HashSet<>();
    private GameUSwitchAccountListener switchAccountListener;

    public static synchronized GameUSDK getInstance() {
        if (instance == null) instance = new GameUSDK();
        return instance;
    }

    /** The host's part: the player switches account in the user center; "ok" succeeds. */
    public static void switchAccount(String result) {
        Log.d(TAG, "switchAccount " + result);
        if ("ok".equals(result)) getInstance().switchAccountListener.logoutSuccess();
        else getInstance().switchAccountListener.logoutFail(1, result);
    }

    public String getPlatformId() {
        return "1";
    }

    public String getChildGameId() {
        return "1001";
    }

    public String getClientId() {
        return "android";
    }

    public void setSwitchAccountListener(GameUSwitchAccountListener listener) {
        Log.d(TAG, "setSwitchAccountListener");
        switchAccountListener = listener;
    }

    public void init(Activity activity, GameUListener listener) {
        answer("init", 0, "ok", Map.of(), listener);
    }

    public void login(Activity activity, GameUListener listener) {
        answer("login", 0, "ok", Map.of("gameId", "1000", "channelId", getClientId(),
                "accountId", UUID.randomUUID().toString(), "sdkToken", UUID.randomUUID().toString(),
                "token", UUID.randomUUID().toString()), listener);
    }

    public void logout(Activity activity, GameUSwitchAccountListener listener) {
        Log.d(TAG, "logout");
        listener.logoutSuccess();
    }

    public void openUserCenter(Activity activity) {
        Log.d(TAG, "openUserCenter");
    }

    public void openPage(Activity activity, String page) {
        Log.d(TAG, "openPage " + page);
    }

    /** The player confirms the SDK's exit dialog. */
    public void exit(Activity activity, GameUListener listener) {
        answer("exit", 0, "confirmed", Map.of(), listener);
    }

    public void pay(Activity activity, Map<String, String> order, GameUListener listener) {
        answer("pay " + order, 1, "unpaid", Map.of(), listener);
    }

    public void submitRole(String event, Map<String, String> role) {
        Log.d(TAG, "submitRole " + event + " " + role);
    }

    public void report(String event, Map<String, String> data) {
        Log.d(TAG, "report " + event + " " + data);
    }

    public void performFeature(Activity activity, int type, GameUListener listener) {
        answer("performFeature " + type, 0, "ok", Map.of(), listener);
    }

    public void adSet(Map<String, String> settings) {
        Log.d(TAG, "adSet " + settings);
    }

    public void initAd(Activity activity, GameUListener listener) {
        answer("initAd", 0, "ok", Map.of(), listener);
    }

    public void loadAd(Activity activity, String adId, GameUListener listener) {
        loadedAds.add(adId);
        answer("loadAd " + adId, 0, "ok", Map.of(), listener);
    }

    public void showAd(Activity activity, String adId, GameUListener listener) {
        if (loadedAds.remove(adId)) answer("showAd " + adId, 0, "shown", Map.of(), listener);
        else answer("showAd " + adId, 2, "ad " + adId + " is not loaded", Map.of(), listener);
    }

    public void reportAd(String event, Map<String, String> data) {
        Log.d(TAG, "reportAd " + event + " " + data);
    }

    public void openAdPopup(Activity activity, GameUListener listener) {
        answer("openAdPopup", 0, "ok", Map.of(), listener);
    }

    private void answer(String call, int code, String msg, Map<String, String> data, GameUListener listener) {
        JSONObject json = new JSONObject(data);
        Log.d(TAG, call + " -> " + code + " " + msg + " " + json);
        listener.onResult(code, msg, json);
    }
}
