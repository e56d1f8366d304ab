package k3;

/**
 * Localizer of the board screen's texts. No translation table ships, so every key is shown as
 * given.
 */
public final class Localizer {
    public static Localizer instance;
    public final String locale;

    public Localizer(String locale) {
        this.locale = locale;
    }

    public final String get(String key) {
        return key;
    }
}
