package G0;

import android.content.Context;

/**
 * The app's own tamper check: the running package must be the app's own.
 */
public final class a_2 {
    private a_2() {
    }

    public static boolean a(Context context) {
        return "com.cynefen.app".equals(context.getPackageName());
    }
}
