// Stand-in for the Google Mobile Ads AdMob adapter com.google.ads.mediation.admob.AdMobAdapter (the key of the AdMob network extras).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
