/*
 * Checks store rating and the anti-cheat messages. Rating opens this package's store page. ACE
 * login and complaints are logged, and they reach TP2Sdk only after a login with a valid worldId.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class RatingAndAceTest extends ScriptSide {

    @Test
    public void ratingOpensThisAppsReviewPage() throws Exception {
        // InitRating and Rating send no reply; the only visible effect is the started activity.
        assertTrue(send("InitRating").isEmpty());
        assertTrue(send("Rating").isEmpty());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.cocos.game", intent.getDataString());
    }

    @Test
    public void aceLoginAndComplaintsReachTheAntiCheatSdk() throws Exception {
        // With worldId "x" the login fails, and TP2Sdk hears nothing; the numeric worldId 2 later
        // succeeds.
        send("ACELogin", "worldId", "x", "openId", "o1", "roleId", "r1");
        // A complaint without reportScene and reportReason fails with a JSONException.
        send("ACEReportComplaint", "openId", "o1", "reportType", 1);
        assertTrue(log("ACE").contains("ACE aceLogin=fail "));
        assertTrue(log("ACE").contains("ACE reportComplaint=fail org.json.JSONException"));
        assertTrue(log("TP2Sdk").isEmpty());

        String complaint = "ReportComplaint:reportedId=o1;reportedType=99;type=1;scene=chat;reason=spam";
        // With every field given but no successful login yet, the command is built but the
        // complaint still fails.
        send("ACEReportComplaint", "openId", "o1", "reportType", 1, "reportScene", "chat", "reportReason", "spam");
        assertTrue(log("ACE").contains("ACE reportComplaint=failnull cmd=" + complaint));

        // A numeric worldId logs in: TP2Sdk gets the user, and then APK collection is allowed.
        assertTrue(send("ACELogin", "worldId", 2, "openId", "o1", "roleId", "r1").isEmpty());
        assertTrue(log("TP2Sdk").contains("onUserLogin entryId=99 worldId=2 openId=o1 roleId=r1\nioctl AllowAPKCollect"));
        assertTrue(log("ACE").contains("ACE aceLoginRet=0 worldId=2 openId=o1 roleId=r1\nACE AllowAPKCollect=success"));

        // After the login the same complaint reaches TP2Sdk for user o1 and succeeds.
        send("ACEReportComplaint", "openId", "o1", "reportType", 1, "reportScene", "chat", "reportReason", "spam");
        assertTrue(log("TP2Sdk").contains("ioctl " + complaint + " user=o1"));
        assertTrue(log("ACE").contains("ACE reportComplaint=success0 cmd=" + complaint));
    }
}
