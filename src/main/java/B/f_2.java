package B;

import java.util.regex.Matcher;

/**
 * A successful match: the matcher that found it, over the given input.
 */
public final class f_2 {
    public final Matcher d;

    public f_2(Matcher matcher, CharSequence input) {
        this.d = matcher;
    }
}
