/*
 * Turns a failed config fetch into one callback error on whatever thread runs it. The kind picks
 * the message prefix and the exception type the stored error is cast to.
 */
package com.branora.appinfo;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public final class FetchErrorRunnable implements Runnable {
   public final int errorKind;


   public final AppConfigFetcher.FetchCallback callback;


   public final Exception error;


   /**
    * The caller must pair the kind with the exception type: 0 needs an IOException and any other
    * value needs a JsonSyntaxException, or run throws ClassCastException.
    */
   public FetchErrorRunnable(AppConfigFetcher.FetchCallback callback, Exception exception, int kind) {
       this.errorKind = kind;
       this.callback = callback;
       this.error = exception;
   }

   @Override
   public final void run() {
       int kind = this.errorKind;
       AppConfigFetcher.FetchCallback cb = this.callback;
       Exception err = this.error;


       // Kind 0 reports a network failure, and every other value is treated as a JSON parse
       // failure.
       switch (kind) {
           case 0:
               cb.onError("Network request failed: " + err.getMessage(), (IOException) err);
               break;
           default:
               cb.onError("Failed to parse JSON response: " + err.getMessage(), (JsonSyntaxException) err);
               break;
       }
   }
}
