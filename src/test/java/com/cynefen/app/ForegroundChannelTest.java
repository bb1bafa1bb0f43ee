/*
 * Checks each method that Dart calls on "cynefen/foreground". Every test first launches
 * MainActivity under Robolectric, then calls through Dart.call and reads what the app asked
 * Android for from the application shadow: started and stopped services, started activities and
 * media scans. Service starts are replayed through DownloadForegroundService to check the
 * notification it would show.
 */
package com.cynefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import io.flutter.embedding.engine.FlutterEngineCache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;

/** The calls Dart makes on "cynefen/foreground". */
@RunWith(RobolectricTestRunner.class)
public class ForegroundChannelTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private Application app;

    @Before
    public void launch() {
        // Clearing the cache makes the launch below set up a new engine instead of reaching
        // handlers left from an earlier test.
        FlutterEngineCache.getInstance().clear();
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The pairs alternate key and value, as Dart.args expects.
     */
    private static Object call(String method, Object... pairs) {
        return Dart.call(Dart.FOREGROUND, method, Dart.args(pairs));
    }

    /** The service intent that the app started. */
    private Intent startedService() {
        // Takes the oldest queued service start and fails unless it targets
        // DownloadForegroundService. An empty queue gives null here, and the next line then throws
        // NullPointerException.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, DownloadForegroundService.class), intent.getComponent());
        return intent;
    }

    /** Runs the service with that intent and returns its foreground notification. */
    private static Notification shown(Intent intent) {
        // create followed by startCommand(0, 1) runs onStartCommand with flags 0 and start id 1,
        // so the notification is built from this intent's extras.
        DownloadForegroundService service = Robolectric.buildService(DownloadForegroundService.class, intent)
                .create().startCommand(0, 1).get();
        return shadowOf(service).getLastForegroundNotification();
    }

    @Test
    public void startShowsTheDownloadAndStopEndsIt() {
        assertEquals(true, call("start", "text", "Downloading", "progress", 40));
        Intent intent = startedService();
        // The default of true makes this fail if "start" leaves the idle extra out.
        assertFalse(intent.getBooleanExtra("idle", true));
        Notification notification = shown(intent);
        assertEquals("Downloading", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The values 40 of 100, not indeterminate, follow from setProgress(100, 40, false) in the
        // service.
        assertEquals(40, notification.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(100, notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertFalse(notification.extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));

        assertEquals(true, call("stop"));
        assertEquals(new ComponentName(app, DownloadForegroundService.class),
                shadowOf(app).getNextStoppedService().getComponent());
    }

    @Test
    public void updateDefaultsAndTheNotificationFollowsProgressAndIdle() {
        assertEquals(true, call("update", "text", "Waiting"));
        Intent intent = startedService();
        // The default of 0 proves that "update" without a progress puts -1, which the service
        // turns into an indeterminate bar.
        assertEquals(-1, intent.getIntExtra("progress", 0));
        assertFalse(intent.getBooleanExtra("idle", true));
        assertTrue(shown(intent).extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));

        call("update", "text", "Paused", "progress", 40, "idle", true);
        // With idle true the service skips setProgress, so the maximum reads 0.
        assertEquals(0, shown(startedService()).extras.getInt(Notification.EXTRA_PROGRESS_MAX));
    }

    /** An application that refuses every foreground service start. */
    public static final class RefusingApp extends Application {
        @Override
        public ComponentName startForegroundService(Intent service) {
            // Throwing here makes the service start fail, and the channel must answer with code
            // FG_START and the exception's message.
            throw new IllegalStateException("not allowed");
        }
    }

    @Test
    @Config(application = RefusingApp.class)
    public void aStartThatFailsAnswersFgStart() {
        assertEquals("error FG_START: not allowed", call("start", "text", "x"));
    }

    @Test
    public void scanFileRequestsAScanOfAGivenPathOnly() {
        // Only a non-empty path is scanned. An empty or absent path answers false, so the saved
        // paths hold just the one good path.
        assertEquals(true, call("scanFile", "path", "/sdcard/Download/a.mp4"));
        assertEquals(false, call("scanFile", "path", ""));
        assertEquals(false, call("scanFile"));
        assertEquals(Arrays.asList("/sdcard/Download/a.mp4"), Arrays.asList(ShadowMediaScannerConnection.getSavedPaths().toArray()));
    }

    @Test
    public void integrityFlagsAllThreeChecksForTheAppAsBuilt() {
        // The app as built answers 7. The second check shows that a_2.a turns false when the
        // context reports another package name.
        assertEquals(7, call("integrity"));
        assertFalse(G0.a_2.a(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.copy.app";
            }
        }));
    }

    @Test
    public void freeSpaceMeasuresTheNearestExistingFolder() {
        String root = folder.getRoot().getAbsolutePath();
        // The arguments are total, free and available blocks. Because the folder "new" does not
        // exist on disk, the app must measure the nearest existing folder, the root, giving 7
        // available blocks times BLOCK_SIZE rather than the 3 registered for "new".
        ShadowStatFs.registerStats(root, 100, 10, 7);
        ShadowStatFs.registerStats(root + "/new", 100, 10, 3);

        assertEquals(7L * ShadowStatFs.BLOCK_SIZE, call("freeSpace", "path", root + "/new/a.mp4"));
        // An empty path, and a relative path with no existing folder above it, both answer -1.
        assertEquals(-1L, call("freeSpace", "path", ""));
        assertEquals(-1L, call("freeSpace", "path", "no/such/a.mp4"));
    }

    @Test
    public void openFileViewsAContentUriOrElseAFileUri() throws IOException {
        File clip = new File(app.getFilesDir(), "clip.MP4");
        assertTrue(clip.createNewFile());
        assertEquals(true, call("openFile", "path", clip.getPath()));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.cynefen.app.fileprovider/files/clip.MP4", view.getDataString());
        assertEquals("video/*", view.getType());

        // A file outside that folder gets a plain file Uri instead.
        File outside = folder.newFile("a.pdf");
        assertEquals(true, call("openFile", "path", outside.getPath()));
        assertEquals(Uri.fromFile(outside), shadowOf(app).getNextStartedActivity().getData());

        // An empty path or a missing file answers false.
        assertEquals(false, call("openFile", "path", ""));
        assertEquals(false, call("openFile", "path", folder.getRoot() + "/missing.mp4"));
    }

    @Test
    public void openWithOffersAChooserForTheFile() throws IOException {
        File file = folder.newFile("notes.xyz");
        assertEquals(true, call("openWith", "path", file.getPath()));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(file), view.getData());
        assertEquals("*/*", view.getType());

        assertEquals(false, call("openWith", "path", ""));
        assertEquals(false, call("openWith", "path", folder.getRoot() + "/missing.mp4"));
    }

    @Test
    public void openFolderViewsTheFoldersOfAFile() throws IOException {
        File file = folder.newFile("a.mp4");
        assertEquals(true, call("openFolder", "path", file.getPath()));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view targets the file's parent folder, not the file itself, with the type
        // resource/folder.
        assertEquals(Uri.fromFile(folder.getRoot()), view.getData());
        assertEquals("resource/folder", view.getType());

        assertEquals(false, call("openFolder", "path", ""));
    }

    @Test
    public void deviceIdIsTheAndroidId() {
        // The answer is read from Settings.Secure ANDROID_ID, so the value written here is what
        // must come back.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        assertEquals("abc123", call("deviceId"));
    }

    @Test
    public void abisAreTheSupportedOnes() {
        // The list must equal Build.SUPPORTED_ABIS in order.
        assertEquals(Arrays.asList(Build.SUPPORTED_ABIS), call("abis"));
    }

    @Test
    public void versionIsNamePlusCode() {
        // The version name and the version code are joined with '+'.
        assertEquals("1.0.0+1", call("version"));
    }
}
