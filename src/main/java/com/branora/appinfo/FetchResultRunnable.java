/*
 * Delivers a fetch failure to the callback from a Runnable, building the IOException when only a
 * message string was stored.
 */
package com.branora.appinfo;

import java.io.IOException;
import java.io.Serializable;

public final class FetchResultRunnable implements Runnable {
   public final int resultKind;


   public final AppConfigFetcher.FetchCallback callback;


   public final Serializable result;


   /**
    * The payload type depends on the kind: for 0 it must be a String, and for any other value an
    * IOException.
    */
   public FetchResultRunnable(AppConfigFetcher.FetchCallback callback, Serializable serializable, int kind) {
       this.resultKind = kind;
       this.callback = callback;
       this.result = serializable;
   }

   @Override
   public final void run() {
       int kind = this.resultKind;
       AppConfigFetcher.FetchCallback cb = this.callback;
       Serializable data = this.result;


       switch (kind) {
           case 0:
               // The same string is both the message and the text of a new IOException, so the
               // callback always gets a non-null exception.
               cb.onError((String) data, new IOException((String) data));
               return;
           default:
               cb.onError("Error reading response: " + ((IOException) data).getMessage(), (IOException) data);
               return;
       }
   }
}
