/*
 * Sends JSON-RPC calls through the current event's network manager against the backend and checks
 * both directions: what the backend stored, what came back to the callback, and an error status.
 * The second test shows the caching rule. With the backend down, a request marked cacheRequired is
 * held and later delivered, while an uncached one fails with status 0 and is dropped.
 */
package com.dralatix.core.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dralatix.Backend;
import com.dralatix.StartChain;
import com.dralatix.application.QMApplication;
import com.dralatix.conference.start.MainDrawerActivity;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.quickstart.localization.L;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerCachingRetrofitTest {

    private QMQuickEvent event;
    private NetworkManagerInterface network;

    @Before
    public void setUp() {
        StartChain.startUntil(MainDrawerActivity.class);
        event = ((QMApplication) RuntimeEnvironment.getApplication()).getAppComponent().getMultiEventManager().getCurrentQuickEvent();
        network = event.getQuickEventComponent().getNetworkManager();
    }

    /**
     * Sends the request through the graph's network manager and gives what reached the callback.
     */
    private Object[] call(String method, boolean cacheRequired, Object... params) throws Exception {
        // Going by the log check at the end of the first test, redact() keeps the value added just
        // before it, here the token, out of the log string.
        QPJsonRequestBody.Builder body = new QPJsonRequestBody.Builder(method).add("token").redact();
        for (Object param : params) {
            body.add(param);
        }
        NetworkContext context = new NetworkContext();
        context.setAppId(event.getAppId());
        // Only a request with this flag set may be held back while the backend is unreachable.
        context.cacheRequired = cacheRequired;
        AtomicReference<Object[]> answer = new AtomicReference<>();
        network.callRPCMethodName(event.getRPCUrl(method), context, body.build(), new HashMap<String, String>(),
                (headers, result, e) -> {
                    answer.set(new Object[]{result, e});
                    return true;
                });
        // Blocks by polling until the callback has run.
        Backend.await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void requestsReachTheBackendAsBuiltAndTheAnswerReachesTheCallback() throws Exception {
        try (Backend backend = Backend.start()) {
            Object[] answer = call("flagContent", false, "SpeakOuts", "s1", "spam");
            assertEquals(true, new JSONObject((String) answer[0]).getBoolean("flagged"));
            JSONObject flag = backend.state().getJSONArray("flags").getJSONObject(0);
            assertEquals("s1", flag.getString("id"));
            assertEquals("spam", flag.getString("reason"));

            // An id the backend does not know is refused with 404, which reaches the callback as
            // the exception.
            NetworkManagerException refused = (NetworkManagerException) call("deleteSpeakOut", false, "nope")[1];
            assertEquals(404, refused.getStatus());
        }
        String log = new QPJsonRequestBody.Builder("login").add("anna").add("secret").redact().build().toLogString();
        assertTrue(log, log.contains("anna") && !log.contains("secret"));
    }

    @Test
    public void aCacheableRequestIsKeptWhileTheBackendIsDownAndSentOnceItAnswers() throws Exception {
        Backend backend = Backend.start();
        // The backend is started and closed at once, so the calls below find nothing listening.
        backend.close();
        NetworkManagerException cached = (NetworkManagerException) call("submitSpeakOut", true, "Sent later", "", "")[1];
        assertEquals(L.ALERT_MESSAGE_CACHED.name(), cached.getMessage());
        NetworkManagerException lost = (NetworkManagerException) call("flagContent", false, "SpeakOuts", "s1", "")[1];
        // An uncached request that could not be sent has status 0 and is not reported as cached.
        assertEquals(0, lost.getStatus());
        assertFalse(lost.getMessage().equals(L.ALERT_MESSAGE_CACHED.name()));

        try (Backend restarted = backend.restart()) {
            // After this call the held speakout is on the backend. The flags list has one entry,
            // so the failed s1 flag was not resent.
            call("flagContent", false, "SpeakOuts", "s2", "");
            JSONArray speakOuts = restarted.state().getJSONArray("speakOuts");
            assertEquals("Sent later", speakOuts.getJSONObject(speakOuts.length() - 1).getString("content"));
            assertEquals(1, restarted.state().getJSONArray("flags").length());
        }
    }
}
