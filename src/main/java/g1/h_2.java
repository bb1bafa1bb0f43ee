package g1;

/**
 * Text helpers.
 */
public final class h_2 {
    private h_2() {
    }

    /** The text after the last '.', or missing when there is none. */
    public static String M(String value, String missing) {
        int dot = value.lastIndexOf('.');
        return dot < 0 ? missing : value.substring(dot + 1);
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence N(CharSequence value) {
        int start = 0;
        int end = value.length();
        while (start < end && Character.isWhitespace(value.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(value.charAt(end - 1))) {
            end--;
        }
        return value.subSequence(start, end);
    }
}
