/*
 * Checks start-up and the script-facing calls. It covers the application class, SDK37's activity,
 * the switch-account path, and the IP lookup under faked Robolectric network services. It also
 * covers the NativeUtil and StorageUtils static calls, and that a bad message is ignored without
 * stopping the app.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.cocos.lib.JsbBridge;
import com.game.usdk.GameUSDK;

import java.net.InetAddress;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

public class AppTest extends ScriptSide {

    @Test
    public void startSetsTheActivityTheBridgeAndTheSwitchAccountListener() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertSame(activity, SDK37.appActivity);
        assertEquals(0, reply("Init").getInt("code"));

        // Clearing first lets checked see only what the switch produces; a switch answers Logout
        // with callId -1, because no request started it.
        replies.clear();
        // The stub calls the listener that start-up registered, and "ok" takes the success path,
        // so the code is 0.
        GameUSDK.switchAccount("ok");
        assertEquals(0, checked("Logout", -1).getInt("code"));
    }

    @Test
    public void getNetWorkIpAnswersTheWifiAddressOrLeavesItOut() throws Exception {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByAddress(new byte[]{127, 1, 2, 3}));
        shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        JSONObject reply = reply("GetNetWorkIp");
        assertEquals(0, reply.getInt("code"));
        assertEquals("127.1.2.3", reply.getString("ip"));

        // With no active network the reply still has code 0 but leaves out ip.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        reply = reply("GetNetWorkIp");
        assertEquals(0, reply.getInt("code"));
        assertFalse(reply.has("ip"));
    }

    @Test
    public void scriptStaticCallsAnswerFromTheAppAndTheSdk() {
        assertFalse(NativeUtil.isApkInDebug());
        assertFalse(NativeUtil.isApkInDebug2());
        assertEquals("com.cocos.game", NativeUtil.getPackageName());
        assertEquals("1.0.0", NativeUtil.getBaseVersion());
        // The text copied here must come back unchanged from the clipboard read.
        NativeUtil.copyToClipboard("invite-42");
        assertEquals("invite-42", NativeUtil.getClipboardContent());
        // These three are compared with what GameUSDK reports, not with fixed strings, so they
        // follow the SDK's values.
        assertEquals(GameUSDK.getInstance().getPlatformId(), NativeUtil.getPlatformId());
        assertEquals(GameUSDK.getInstance().getChildGameId(), NativeUtil.childGameId());
        assertEquals(GameUSDK.getInstance().getClientId(), NativeUtil.clientId());
        assertEquals(System.getProperty("os.arch"), NativeUtil.systemArchitecture());
        // Internal free space comes back as a numeric string, external free space as a number.
        assertTrue(Long.parseLong(StorageUtils.getInternalStorageFreeSpace()) >= 0);
        assertTrue(StorageUtils.getExternalStorageFreeSpace() >= 0);
        assertEquals("yxmys_bzazaza", BottomLadleInfo.getManifestTag());
    }

    @Test
    public void unknownOrMalformedMessagesGetNoReplyAndTheAppGoesOn() throws Exception {
        // An unknown funcType gets no reply.
        assertTrue(send("NoSuchFunc").isEmpty());
        // A body that is not JSON is sent raw, bypassing send's JSON building; the Init after it
        // proves the bridge still answers.
        JsbBridge.sendToNative(ModuleType.Sdk37, "not json");
        assertTrue(replies.isEmpty());
        assertEquals(0, reply("Init").getInt("code"));
    }
}
