package k3;

/**
 * Localizer of the board screen's texts. No translation table ships, so every key is shown as
 * given.
 */
public final class c_2 {
    public static c_2 c;
    public final String b;

    public c_2(String locale) {
        this.b = locale;
    }

    public final String a(String key) {
        return key;
    }
}
