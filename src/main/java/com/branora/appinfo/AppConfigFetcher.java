package com.branora.appinfo;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;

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
  private static final OkHttpClient client = CustomTrustManagerOkHttpClient.getTrustedOkHttpClient("NOT_USE");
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
    // The URL is normalised before parsing, so ws: and wss: addresses become http: and https:.
    Request request = new Request.Builder().url(convertProtocol(url)).build();
    client.newCall(request).enqueue(new AppConfigResponseCallback(callback));
  }
  
  private static String convertProtocol(String ws) {
		  ws = Objects.requireNonNull(ws);
		  if (StringsKt.startsWith(ws, "ws:", true)) {
			 String substring = ws.substring(3);
			 return "http:" + substring;
		  } else {
			 if (StringsKt.startsWith(ws, "wss:", true)) {
				String substring = ws.substring(4);

				 return "https:" + substring;
			 }

		  return ws;
		  }
		}
  private static final ExecutorService executor =
      Executors.newSingleThreadExecutor();
}
