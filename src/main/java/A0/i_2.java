/*
 * Sets an intent's identifier through Intent.setIdentifier, a call that exists from API 29.
 */
package A0;

import android.content.Intent;

/**
 * API 29 intent identifier.
 */
public final class i_2 {
    private i_2() {
    }

    public static void v(String identifier, Intent intent) {
        intent.setIdentifier(identifier);
    }
}
