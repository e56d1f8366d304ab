/*
 * Handles the OkHttp reply to a config request. A 2xx response with a body is parsed into an outer
 * object holding a data string and a signature. The signature is checked over that data string
 * before the string is parsed into AppConfigData. Every callback to the caller goes through the
 * main-thread Handler in AppConfigFetcher, wrapped either in a lambda or in one of the small
 * records below. The response body is closed on each path out of the inner try.
 */
package com.branora.appinfo;

import android.util.Log;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

class AppConfigResponseCallback implements Callback {
   final AppConfigFetcher.FetchCallback callback;

   AppConfigResponseCallback(AppConfigFetcher.FetchCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onResponse(Call call, Response response) {
      try {
         ResponseBody responseBody = response.body();

         try {
            int code = response.code();
            if (200 <= code && code < 300 && responseBody != null) {
               String jsonData = responseBody.string();
               Log.d("AppConfigFetcher", "JSON Response: " + jsonData);
               // Gson returns null for an empty body; the code then logs, closes the body and
               // returns without posting to the callback.
               ResponseDataServerpod responseDataServerpod = AppConfigFetcher.gson.fromJson(jsonData, ResponseDataServerpod.class);
               if (responseDataServerpod == null) {
                  Log.e("AppConfigFetcher", "Failed to parse overall JSON into ResponseDataServerpod.");
                  if (responseBody != null) {
                     responseBody.close();
                     return;
                  }

                  return;
               }

               if (responseDataServerpod.data != null && responseDataServerpod.signature != null) {
                  // This literal is the same value as ed25519PubKeyBase64 in AppConfigFetcher.
                  boolean isSignValid = Ed25519TweetNaclVerifier.verifyEd25519Signature(responseDataServerpod.data, responseDataServerpod.signature, "tgXyiveCBHlo9yt8ZEKBbfE42TOdEzM25G6Oqxxfwy0=");
                  Log.d("AppConfigFetcher", "Is signature valid? " + isSignValid);
                  // A failed check closes the body and returns without posting to the callback.
                  if (!isSignValid) {
                     if (responseBody != null) {
                        responseBody.close();
                        return;
                     }

                     return;
                  }

                  final AppConfigData appConfigData = AppConfigFetcher.gson.fromJson(responseDataServerpod.data, AppConfigData.class);
                  AppConfigFetcher.mainThreadHandler.post(() -> {
                     this.callback.onSuccess(appConfigData);
                  });
                  responseBody.close();
                  return;
               }

               Log.e("AppConfigFetcher", "Parsed ResponseDataServerpod has null for data or signature field.");
               responseBody.close();
               return;
            }

            String errorMsg = "Unexpected code " + response + (responseBody == null ? ", body is null" : "");
            Log.e("AppConfigFetcher", errorMsg);
            AppConfigFetcher.mainThreadHandler.post(new FetchResultRunnable(this.callback, errorMsg));
         } catch (Throwable t) {
            if (responseBody != null) {
               try {
                  responseBody.close();
               } catch (Throwable closeError) {
                  t.addSuppressed(closeError);
               }
            }

            throw t;
         }

         // Reached only after the non-2xx error is posted, since every other path in the inner try
         // returns first.
         if (responseBody != null) {
            responseBody.close();
         }
      } catch (JsonSyntaxException e) {
         Log.e("AppConfigFetcher", "JSON parsing error", e);
         AppConfigFetcher.mainThreadHandler.post(new JsonErrorRunnable(this.callback, e));
      } catch (IOException e) {
         Log.e("AppConfigFetcher", "Error reading response body", e);
         AppConfigFetcher.mainThreadHandler.post(new ReadErrorRunnable(this.callback, e));
      }

   }

   @Override
   public void onFailure(Call call, IOException e) {
      // Connection failures and timeouts arrive here instead of in onResponse.
      Log.e("AppConfigFetcher", "OkHttp request failed", e);
      AppConfigFetcher.mainThreadHandler.post(new FetchErrorRunnable(this.callback, e));
   }

   /**
    * Each record carries the callback and the error so onError runs on the main thread. For a bad
    * status code, FetchResultRunnable creates an IOException from the message.
    */
   private static record FetchErrorRunnable(AppConfigFetcher.FetchCallback callback, Exception exception) implements Runnable {
      public void run() {
         this.callback.onError("Network request failed: " + this.exception.getMessage(), this.exception);
      }
   }

   private static record FetchResultRunnable(AppConfigFetcher.FetchCallback callback, String errorMessage) implements Runnable {
      public void run() {
         this.callback.onError(this.errorMessage, new IOException(this.errorMessage));
      }
   }

   private static record JsonErrorRunnable(AppConfigFetcher.FetchCallback callback, Exception exception) implements Runnable {
      public void run() {
         this.callback.onError("Failed to parse JSON response: " + this.exception.getMessage(), this.exception);
      }
   }

   private static record ReadErrorRunnable(AppConfigFetcher.FetchCallback callback, Exception exception) implements Runnable {
      public void run() {
         this.callback.onError("Error reading response: " + this.exception.getMessage(), this.exception);
      }
   }
}
