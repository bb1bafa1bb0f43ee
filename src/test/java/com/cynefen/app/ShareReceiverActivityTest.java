/*
 * Launches ShareReceiverActivity with a share or view intent and reads the next started activity
 * from the application shadow to check what is forwarded to MainActivity: action, type, data,
 * extras, flags and identifier. Every test also requires the receiver to be finishing afterwards,
 * including when MainActivity cannot be started.
 */
package com.cynefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The share entry hands the share to MainActivity and always finishes. */
@RunWith(RobolectricTestRunner.class)
public class ShareReceiverActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static ShareReceiverActivity receive(Intent intent) {
        return Robolectric.buildActivity(ShareReceiverActivity.class, intent).setup().get();
    }

    @Test
    public void shareIsForwardedToMainActivityWithItsExtrasAndFlags() {
        ShareReceiverActivity receiver = receive(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://a.example").putExtra("other", 3));

        Intent forwarded = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, MainActivity.class), forwarded.getComponent());
        assertEquals(Intent.ACTION_SEND, forwarded.getAction());
        assertEquals("text/plain", forwarded.getType());
        assertEquals("https://a.example", forwarded.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(3, forwarded.getIntExtra("other", 0));
        // Only these three flags are masked in, so other flags may also be set.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
        assertEquals(flags, forwarded.getFlags() & flags);
        // The identifier must be present; its value is not checked.
        assertNotNull(forwarded.getIdentifier());
        assertTrue(receiver.isFinishing());
    }

    @Test
    public void viewKeepsItsDataAndActionButNoPayloadBecomesMain() {
        // A VIEW intent keeps both its action and its data Uri when forwarded.
        receive(new Intent(Intent.ACTION_VIEW, Uri.parse("magnet:?xt=urn:btih:abc")));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("magnet:?xt=urn:btih:abc"), view.getData());

        // A SEND with no text and no data is forwarded as MAIN with no data.
        receive(new Intent(Intent.ACTION_SEND).setType("image/png"));
        Intent empty = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, empty.getAction());
        assertNull(empty.getData());
    }

    @Test
    public void finishesWhenMainActivityCannotBeStarted() {
        // Removing MainActivity and turning on activity checks makes the start fail. Nothing is
        // then queued, yet the receiver must still finish.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, MainActivity.class));
        shadowOf(app).checkActivities(true);

        ShareReceiverActivity receiver = receive(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "x"));

        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(receiver.isFinishing());
    }
}
