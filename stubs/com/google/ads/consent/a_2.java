// Stand-in for the string helpers that R8 merged into the consent SDK's class com.google.ads.consent.a.
package com.google.ads.consent;

public final class a_2 {
    /** Concatenates text and a number. */
    public static String g(String text, int value) {
        return text + value;
    }

    /** Concatenates three texts. */
    public static String k(String first, String second, String third) {
        return first + second + third;
    }

    /** Appends a number and a text to the builder and returns its text. */
    public static String m(StringBuilder builder, int value, String text) {
        return builder.append(value).append(text).toString();
    }
}
