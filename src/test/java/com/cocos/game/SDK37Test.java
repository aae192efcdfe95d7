/*
 * Checks each SDK37 message against the GameUSDK stub's log. The log shows which SDK method was
 * called and with what, and the test checks what the script got back, if anything.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.usdk.GameUSDK;

import org.json.JSONObject;
import org.junit.Test;

public class SDK37Test extends ScriptSide {

    @Test
    public void initAndLoginAnswerWithTheSdksValues() throws Exception {
        assertEquals(0, reply("Init").getInt("code"));

        JSONObject reply = reply("Login");
        String logged = log("GameUSDK");
        // The stub makes random ids, so the expected values are read back from its logged login
        // answer; 14 is the length of "login -> 0 ok ".
        JSONObject user = new JSONObject(logged.substring(logged.indexOf("login -> 0 ok ") + 14).split("\n")[0]);
        assertEquals(0, reply.getInt("code"));
        // The reply renames the SDK's fields: gameId to game_id, channelId to client_id, accountId
        // to app_id, sdkToken to token, and token to c_game_id.
        assertEquals(user.getString("gameId"), reply.getString("game_id"));
        assertEquals(user.getString("channelId"), reply.getString("client_id"));
        assertEquals(user.getString("accountId"), reply.getString("app_id"));
        assertEquals(user.getString("sdkToken"), reply.getString("token"));
        assertEquals(user.getString("token"), reply.getString("c_game_id"));
    }

    @Test
    public void logoutAndSwitchAccountAnswerLogout() throws Exception {
        assertEquals(0, reply("Logout").getInt("code"));

        // Repeated init must register the switch-account listener at most once. split with -1
        // gives one more piece than occurrences, so at most 2 pieces means at most one
        // registration.
        NativeManager.inst().init();
        NativeManager.inst().init();
        assertTrue(log("GameUSDK").split("setSwitchAccountListener", -1).length <= 2);
        replies.clear();
        // Any result other than "ok" takes the failure path, so the switch answers Logout with
        // code 1 and callId -1.
        GameUSDK.switchAccount("network down");
        assertEquals(1, checked("Logout", -1).getInt("code"));
    }

    @Test
    public void payGoesToTheSdkWhichAnswersUnpaidAndNothingIsSent() throws Exception {
        // Pay sends nothing back; only the stub's log shows that money 6 reached it as "6" and
        // that it answered unpaid.
        assertTrue(send("Pay", "orderId", "o-1", "productId", "gems60", "productName", "60 gems", "money", 6,
                "serverId", "s1", "roleId", "r1", "ext", "x").isEmpty());
        assertTrue(log("GameUSDK").contains("pay {orderId=o-1, productId=gems60, productName=60 gems, money=6, "
                + "serverId=s1, roleId=r1, ext=x} -> 1 unpaid"));
    }

    @Test
    public void roleEventsGoToTheSdkEachAsItsOwnEvent() throws Exception {
        // Each role message's name is also the event name the SDK receives.
        for (String event : new String[]{"CreateRole", "EnterGame", "RoleUpgrade", "SelectServer"}) {
            assertTrue(send(event, "serverId", "s1", "serverName", "North", "roleId", "r1", "roleName", "Ann",
                    "roleLevel", 3).isEmpty());
            assertTrue(log("GameUSDK").contains("submitRole " + event
                    + " {serverId=s1, serverName=North, roleId=r1, roleName=Ann, roleLevel=3}"));
        }
    }

    @Test
    public void exitFinishesTheActivityOnTheSdksConfirm() throws Exception {
        assertFalse(activity.isFinishing());
        // Exit gives no reply; the stub confirms at once, so the activity is already finishing
        // when send returns.
        assertTrue(send("Exit").isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagesReportsAndWebViewOpenWithoutReply() throws Exception {
        for (String page : new String[]{"UserCenter", "Forum", "PrivacyAgreement", "UserAgreement"}) {
            assertTrue(send(page).isEmpty());
        }
        assertTrue(send("ReportData", "event", "level_up", "data", new JSONObject().put("level", 5)).isEmpty());
        String logged = log("GameUSDK");
        // The four pages and the report must appear in the log in send order, each once.
        assertTrue(logged.contains("openUserCenter\nopenPage Forum\nopenPage PrivacyAgreement\nopenPage UserAgreement\n"
                + "report level_up {level=5}\n"));

        // OpenWebView goes to the system, not the SDK, so the started intent is checked instead of
        // the log.
        assertTrue(send("OpenWebView", "url", "https://example.com/notice").isEmpty());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/notice", intent.getDataString());
    }

    @Test
    public void performFeatureAnswersWithItsType() throws Exception {
        // Type 3 goes in and the reply echoes it back.
        JSONObject reply = reply("PerformFeature", "type", 3);
        assertEquals(0, reply.getInt("code"));
        assertEquals(3, reply.getInt("type"));
    }
}
