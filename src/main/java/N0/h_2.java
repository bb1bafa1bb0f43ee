package N0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Array helpers.
 */
public final class h_2 {
    private h_2() {
    }

    /** A list copy of the array, in order. */
    public static <T> List<T> M(T[] values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
