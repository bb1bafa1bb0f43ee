package A0;

import android.content.Context;
import android.content.Intent;

/**
 * The API 26 start path for a foreground service.
 */
public final class f_2 {
    private f_2() {
    }

    public static void r(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
