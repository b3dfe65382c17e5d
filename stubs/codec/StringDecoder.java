// Stand-in for the ad remover's string decoder (third-party mod code, not served). It decodes
// nothing: the input comes back unchanged, so the strings its callers hide stay hidden.
package codec;

public final class StringDecoder {
    public static String decode(String value, String key) {
        return value;
    }
}
