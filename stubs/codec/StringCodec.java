// Stand-in for the app's hidden-string decoder codec.StringCodec: it does not decode, it hands the text back.
package codec;

public final class StringCodec {
    public static String decode(String text) {
        return text;
    }
}
