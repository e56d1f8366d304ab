// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdRequest.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only network extras; the SDK's request also carries keywords and a content URL.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    final Map<Class<?>, Bundle> networkExtras;

    AdRequest(Builder builder) {
        networkExtras = new HashMap<>(builder.networkExtras);
    }

    public static class Builder {
        final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            this.networkExtras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
