/*
 * Runs the HTTP messages against a local MockWebServer. Each test checks what the request carried
 * and how the reply reports success, an HTTP error, a body that is not an object, or a refused
 * connection.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpTest extends ScriptSide {

    /**
     * A new server for each test; startServer and stopServer bracket every test.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Sends the request message and waits, bounded, for its one reply. */
    private JSONObject http(String funcType, Object... fields) throws Exception {
        send(funcType, fields);
        // The reply comes only after network I/O, so the loop sleeps and idles the main looper
        // until a reply lands. It gives up after 500 tries of 10 ms, about 5 s, and checked then
        // fails if nothing came.
        for (int i = 0; i < 500 && replies.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return checked(funcType, CALL_ID);
    }

    @Test
    public void httpGetSendsParamsAndHeadersAndAnswersTheContent() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"rank\":3}"));
        JSONObject reply = http("HttpGet", "url", server.url("/rank").toString(),
                "params", new JSONObject().put("user", "a b"), "headers", new JSONObject().put("X-Token", "t1"));
        // takeRequest returns what the server received, so the request itself can be checked after
        // the reply.
        RecordedRequest request = server.takeRequest();
        // The space in "a b" is sent percent-encoded as %20.
        assertEquals("/rank?user=a%20b", request.getPath());
        assertEquals("t1", request.getHeader("X-Token"));
        assertEquals(0, reply.getInt("code"));
        assertEquals("{\"rank\":3}", reply.getString("content"));
    }

    @Test
    public void httpPostSendsTheJsonBodyAndHeadersAndAnswersTheContent() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"saved\":true}"));
        JSONObject reply = http("HttpPost", "url", server.url("/save").toString(),
                "body", new JSONObject().put("score", 12), "headers", new JSONObject().put("X-Token", "t2"));
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // The body is the JSON object serialized as it was given, {"score":12}.
        assertEquals("{\"score\":12}", request.getBody().readUtf8());
        assertEquals("t2", request.getHeader("X-Token"));
        assertEquals(0, reply.getInt("code"));
        assertEquals("{\"saved\":true}", reply.getString("content"));
    }

    @Test
    public void errorStatusBadJsonAndRefusedConnectionAnswerCodeOne() throws Exception {
        // A 404 answers code 1, with the status as errCode and "Client Error : " ahead of the body
        // as errMsg.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("no such page"));
        JSONObject reply = http("HttpGet", "url", server.url("/missing").toString());
        assertEquals(1, reply.getInt("code"));
        assertEquals(404, reply.getInt("errCode"));
        assertEquals("Client Error : no such page", reply.getString("errMsg"));

        // A JSON array is valid JSON but not an object, so the request fails with -2.
        server.enqueue(new MockResponse().setBody("[1,2]"));
        reply = http("HttpPost", "url", server.url("/list").toString(), "body", new JSONObject());
        assertEquals(1, reply.getInt("code"));
        assertEquals(-2, reply.getInt("errCode"));

        // The url is taken before shutdown; connecting to it afterwards is refused, which answers
        // -1.
        String url = server.url("/gone").toString();
        server.shutdown();
        reply = http("HttpGet", "url", url);
        assertEquals(1, reply.getInt("code"));
        assertEquals(-1, reply.getInt("errCode"));
    }
}
