package com.branora.appinfo;

import android.os.Handler;
import android.os.Looper;

import c4.i_2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import g4.l_2;
import g4.q_2;
import g4.t_2;
import g4.v_2;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import k4.e_2;

import o4.h_2;

import w3.f_2;

/**
 * Handles fetching and parsing app configuration data from a server.
 * Uses OkHttp for network requests and Gson for JSON parsing.
 */
public class AppConfigFetcher {

  private static final String TAG = "AppConfigFetcher";
  // Public Key for Ed25519 (Base64 encoded)
  private static final String ed25519PubKeyBase64 = "tgXyiveCBHlo9yt8ZEKBbfE42TOdEzM25G6Oqxxfwy0=";
  /**
   * One client is shared by every fetch. A failure while building it surfaces when this class is
   * initialized.
   */
  private static final t_2 client = CustomTrustManagerOkHttpClient.getTrustedOkHttpClient("NOT_USE");
  static final Gson gson = new GsonBuilder().create();
  /**
   * Every callback result is posted through this handler, so callbacks run on the main thread.
   */
  static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());


  /**
   * Interface for callbacks to handle the asynchronous result of fetching app configuration.
   */
  public interface FetchCallback {
    /**
     * Called when the app configuration data has been successfully fetched and parsed.
     * @param data The parsed AppConfigData object.
     */
    void onSuccess(AppConfigData data);

    /**
     * Called if an error occurs during the fetching or parsing process.
     * @param errorMessage A descriptive error message.
     * @param exception The exception that occurred.
     */
    void onError(String errorMessage, Exception exception);
  }

  /**
   * Fetches app configuration JSON from the provided URL asynchronously.
   * The JSON is parsed into an AppConfigData object.
   * Callbacks are executed on the main thread.
   *
   * @param url The URL to fetch the app configuration from.
   * @param callback The callback to notify on success or error.
   */
  public static void fetchAppConfig(final String url, final FetchCallback callback) {
    v_2.a_2 requestBuilder = new v_2.a_2();
    q_2.a_2 urlBuilder = new q_2.a_2();
    // The URL is normalised before parsing, so ws: and wss: addresses become http: and https:.
    urlBuilder.c(null, convertProtocol(url));
    requestBuilder.a = urlBuilder.a();
    v_2 request = requestBuilder.a();

    e_2 call = new e_2(client, request, false);
    AppConfigResponseCallback responseCallback = new AppConfigResponseCallback(callback);
    // A call may be enqueued only once; a second attempt throws.
    if (!call.k.compareAndSet(false, true)) {
      throw new IllegalStateException("Already Executed");
    }
    call.l = h_2.a.g();

    // Queue the call on the client's dispatcher, sharing the per-host count of a call to the same host
    l_2 dispatcher = call.e.e;
    e_2.a_2 asyncCall = call.new a_2(responseCallback);
    synchronized (dispatcher) {
      dispatcher.b.add(asyncCall);
      // When call.g is false, running calls are searched before ready ones, and the first call to
      // the same host shares its f with the new call.
      if (!call.g) {
        String host = call.f.a.d;
        e_2.a_2 existingCall = null;
        for (e_2.a_2 runningCall : dispatcher.c) {
          if (f_2.a(runningCall.this$0.f.a.d, host)) {
            existingCall = runningCall;
            break;
          }
        }
        if (existingCall == null) {
          for (e_2.a_2 readyCall : dispatcher.b) {
            if (f_2.a(readyCall.this$0.f.a.d, host)) {
              existingCall = readyCall;
              break;
            }
          }
        }
        if (existingCall != null) {
          asyncCall.f = existingCall.f;
        }
      }
    }
    dispatcher.c();
  }
  
  private static String convertProtocol(String ws) {
		  ws = Objects.requireNonNull(ws);
		  if (i_2.Q(ws, "ws:", true)) {
			 String substring = ws.substring(3);
			 return "http:" + substring;
		  } else {
			 if (i_2.Q(ws, "wss:", true)) {
				String substring = ws.substring(4);

				 return "https:" + substring;
			 }

		  return ws;
		  }
		}
  private static final ExecutorService executor =
      Executors.newSingleThreadExecutor();
}
