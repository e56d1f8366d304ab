package adbase;

import com.google.ads.consent.ConsentStatus;

/**
 * The user's ad consent. No consent form is shown in this build, so requests ask for
 * non-personalized ads.
 */
public final class ConsentHolder {
    public static ConsentStatus status = ConsentStatus.NON_PERSONALIZED;
}
