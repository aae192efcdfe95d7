/*
 * Checks the ad messages end to end against the GameUSDK stub. Settings and ad events reach the
 * SDK without a reply, InitAd, LoadAd and ShowAd each answer once, and each load allows exactly
 * one show.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class AdTest extends ScriptSide {

    @Test
    public void adSetAndReportAdEventGoToTheSdkWithoutReply() throws Exception {
        assertTrue(send("AdSet", "settings", new JSONObject().put("muted", true)).isEmpty());
        assertTrue(send("ReportAdEvent", "event", "ad_click", "data", new JSONObject().put("slot", "top")).isEmpty());
        assertTrue(log("GameUSDK").contains("adSet {muted=true}\nreportAd ad_click {slot=top}\n"));
    }

    @Test
    public void initLoadAndShowAnswerAndAnAdShowsOncePerLoad() throws Exception {
        assertEquals(0, reply("InitAd").getInt("code"));

        // Showing before any load fails: the stub answers with its own code, which the reply keeps
        // as errcode while code becomes 1.
        JSONObject reply = reply("ShowAd", "adId", "reward-1", "ext", "chest");
        assertEquals(1, reply.getInt("code"));
        assertNotEquals(0, reply.getInt("errcode"));
        assertTrue(reply.getString("msg").contains("not loaded"));

        assertEquals(0, reply("LoadAd", "adId", "reward-1").getInt("code"));
        reply = reply("ShowAd", "adId", "reward-1", "ext", "chest");
        assertEquals(0, reply.getInt("code"));
        assertEquals(0, reply.getInt("errcode"));
        assertEquals("chest", reply.getString("ext"));
        // The earlier load was used up by the show above, so a second show fails again.
        assertEquals(1, reply("ShowAd", "adId", "reward-1", "ext", "chest").getInt("code"));
    }

    @Test
    public void openAdPzePopAnswersThenReportsTheSameJson() throws Exception {
        assertEquals(0, reply("OpenAdPzePop", "event", "pop_open", "data", new JSONObject().put("slot", "top")).getInt("code"));
        // The log order shows the popup opening first, and then the message's event and data being
        // reported to the SDK.
        assertTrue(log("GameUSDK").contains("openAdPopup -> 0 ok {}\nreportAd pop_open {slot=top}\n"));
    }
}
