/*
 * Covers two start-up paths of the main activity under Robolectric: the interstitial step goes on
 * at once when no ad fills, and the update check refuses a config it cannot parse or whose
 * signature does not verify, without asking the server again inside its fetch interval. A local
 * HTTP server answers the config URL stored in the update preferences. It sends broken JSON first,
 * then a config signed with a freshly made key.
 */
package com.branora.cotuong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.iwebpp.crypto.TweetNaclFast;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsAndUpdateCheckTest {

    @Test
    public void withNoFillTheInterstitialStepGoesOnAtOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        boolean[] done = {false};
        // done is read right after the call, so the callback must run before showInterstitial
        // returns, leaving no progress dialog showing.
        activity.adManager.showInterstitial(() -> done[0] = true);
        assertTrue(done[0]);
        assertFalse(activity.adManager.progressDialog.isShowing());
    }

    @Test
    public void malformedAndForeignSignedConfigsAreRefusedAndTheCheckIsThrottled() throws Exception {
        // A config that offers a newer version, signed with a key that is not the app's.
        String data = "{\"latestVersion\":\"99.0\",\"minRequiredVersion\":\"99.0\",\"releaseNotesSimple\":\"x\"}";
        TweetNaclFast.Signature.KeyPair foreign = TweetNaclFast.Signature.keyPair();
        // A detached Ed25519 signature over the UTF-8 bytes of data, made with the new key pair
        // and Base64-encoded, then wrapped with data as a JSON string in the envelope the fetcher
        // reads.
        String signature = Base64.getEncoder().encodeToString(
                new TweetNaclFast.Signature(null, foreign.getSecretKey()).detached(data.getBytes(StandardCharsets.UTF_8)));
        String foreignSigned = "{\"data\":" + new Gson().toJson(data) + ",\"signature\":\"" + signature + "\"}";
        AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back through getAddress when the config
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            // The first request gets a cut-off body that cannot parse; every later request gets
            // the foreign-signed config.
            byte[] body = (asked.incrementAndGet() == 1 ? "{\"data\": <html>" : foreignSigned).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // commit writes synchronously, so the activity set up next already reads the local
            // URL.
            context.getSharedPreferences("AppUpdatePrefs", Context.MODE_PRIVATE).edit()
                    .putString("configUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/config").commit();

            Robolectric.buildActivity(MainActivity.class).setup();
            // The fetch answers on another thread, so the test polls the log instead of asserting
            // at once.
            awaitLog("JSON parsing error");
            // Inside the fetch interval a new start does not ask again.
            Robolectric.buildActivity(MainActivity.class).setup();
            // Once the interval has passed it asks again, and gets the foreign-signed config.
            context.getSharedPreferences("AppUpdatePrefs", Context.MODE_PRIVATE).edit()
                    .putLong("lastFetchUpdateTimestamp", 1L).commit();
            Robolectric.buildActivity(MainActivity.class).setup();
            awaitLog("Is signature valid? false");
            shadowOf(Looper.getMainLooper()).idle();
            // Two requests in all proves the second start did not fetch.
            assertEquals(2, asked.get());
            // No alert shown may carry the update title, so the refused config offered no update.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialog) {
                    assertNotEquals(context.getString(R.string.update_title), shadowOf((AlertDialog) dialog).getTitle());
                }
            }
        } finally {
            server.stop(0);
        }
    }

    /**
     * Polls up to 500 times about 10 ms apart, running the main looper each round so posted work
     * can log, and fails if no AppConfigFetcher entry matches the message exactly.
     */
    private static void awaitLog(String message) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppConfigFetcher")) {
                if (item.msg.equals(message)) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no log: " + message);
    }
}
