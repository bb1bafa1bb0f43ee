/*
 * Covers how MainActivity finds a link in a launch or new intent and hands it to Dart over
 * "cynefen/intent". A link comes back either once as the answer to getInitialUrl, or as an onUrl
 * call, with onShareWithoutUrl sent for a share that holds no link. Each test clears the engine
 * cache. dartListens caches an engine with a handler before the launch, so the activity reuses it
 * and delivers the link at once.
 */
package com.cynefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.pm.ShortcutManagerCompat;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launch, links handed to Dart, and the "cynefen/intent" channel. */
@RunWith(RobolectricTestRunner.class)
public class IntentChannelTest {
    /**
     * Records each call that Dart receives, as the method name, a space and the arguments.
     */
    private final List<String> dartGot = new ArrayList<>();

    @Before
    public void freshEngine() {
        FlutterEngineCache.getInstance().clear();
    }

    private static ActivityController<MainActivity> launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static Intent share(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    /** Dart listening on "cynefen/intent" before the launch, as with an engine kept from before. */
    private void dartListens() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        FlutterEngineCache.getInstance().put("cynefen_main_engine", engine);
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), Dart.INTENT)
                .setMethodCallHandler((call, result) -> {
                    dartGot.add(call.method + " " + call.arguments);
                    result.success(null);
                });
    }

    @Test
    public void launchCreatesOneEngineKeptAcrossActivitiesAndPublishesTheShortcut() {
        ActivityController<MainActivity> first = launch(new Intent(Intent.ACTION_MAIN));
        FlutterEngine engine = Dart.engine();
        assertEquals("main", engine.getDartExecutor().getEntrypoint().functionName);
        first.destroy();

        // The foreground channel still answers after the activity is destroyed, so the cached
        // engine kept its handlers.
        assertEquals("1.0.0+1", Dart.call(Dart.FOREGROUND, "version", null));
        launch(new Intent(Intent.ACTION_MAIN));
        assertSame(engine, Dart.engine());
        assertEquals("main", engine.getDartExecutor().getEntrypoint().functionName);
        // A plain MAIN launch leaves no initial link.
        assertNull(Dart.call(Dart.INTENT, "getInitialUrl", null));
        assertEquals("cynefen_share_target",
                ShortcutManagerCompat.getDynamicShortcuts(RuntimeEnvironment.getApplication()).get(0).getId());
    }

    @Test
    public void linkAtLaunchPrefersMagnetAndWaitsOnceForGetInitialUrl() {
        // The text holds both a web link and a magnet link. The magnet link wins, and a second
        // getInitialUrl gives null because the link is handed out only once.
        launch(share("see https://a.example/v.mp4 or magnet:?xt=urn:btih:abc now"));

        assertEquals("magnet:?xt=urn:btih:abc", Dart.call(Dart.INTENT, "getInitialUrl", null));
        assertNull(Dart.call(Dart.INTENT, "getInitialUrl", null));
    }

    @Test
    public void linkAtLaunchThatDartTakesIsNotKept() {
        dartListens();
        launch(share("https://a.example/v.mp4"));

        // Dart was already listening, so the link went straight to onUrl and nothing is kept for
        // getInitialUrl.
        assertEquals(List.of("onUrl https://a.example/v.mp4"), dartGot);
        assertNull(Dart.call(Dart.INTENT, "getInitialUrl", null));
    }

    @Test
    public void shareWithoutLinkAtLaunchIsReported() {
        dartListens();
        launch(share("just words"));

        // A share with no link sends onShareWithoutUrl with null arguments.
        assertEquals(List.of("onShareWithoutUrl null"), dartGot);
    }

    @Test
    public void linkWhileRunningGoesToDart() {
        ActivityController<MainActivity> running = launch(new Intent(Intent.ACTION_MAIN));
        // The handler is installed after the launch, and each later new intent reaches it.
        Dart.channel(Dart.INTENT).setMethodCallHandler((call, result) -> dartGot.add(call.method + " " + call.arguments));

        running.newIntent(share("https://a.example/v.mp4"));
        running.newIntent(share("nothing here"));

        assertEquals(List.of("onUrl https://a.example/v.mp4", "onShareWithoutUrl null"), dartGot);
    }

    @Test
    public void textStartingWithMagnetComesBackWhole() {
        // Text that starts with a magnet prefix, in any case, comes back whole with its spaces
        // rather than being cut at the first space.
        launch(share("MAGNET:?xt=urn:btih:abc&dn=a b"));

        assertEquals("MAGNET:?xt=urn:btih:abc&dn=a b", Dart.call(Dart.INTENT, "getInitialUrl", null));
    }

    @Test
    public void textIsReadBeforeSubjectAndBothBeforeData() {
        // The order is EXTRA_TEXT, then EXTRA_SUBJECT, then data. In the second intent the text
        // "none" has no link, so the subject wins; the VIEW intent carries only data.
        Intent intent = share("https://text.example").putExtra(Intent.EXTRA_SUBJECT, "https://subject.example")
                .setData(Uri.parse("https://data.example"));
        ActivityController<MainActivity> running = launch(intent);
        assertEquals("https://text.example", Dart.call(Dart.INTENT, "getInitialUrl", null));

        Dart.channel(Dart.INTENT).setMethodCallHandler((call, result) -> dartGot.add((String) call.arguments));
        running.newIntent(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "none")
                .putExtra(Intent.EXTRA_SUBJECT, "https://subject.example").setData(Uri.parse("https://data.example")));
        running.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://data.example")));

        assertEquals(List.of("https://subject.example", "https://data.example"), dartGot);
    }

    @Test
    public void launchFromHistoryAndARecreatedActivityGiveNoLink() {
        dartListens();
        // A launch from history gives no link, and recreating the second activity does not deliver
        // b again, so only one onUrl arrives.
        launch(share("https://a.example").addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
        launch(share("https://b.example")).recreate();

        assertEquals(List.of("onUrl https://b.example"), dartGot);
    }

    @Test
    public void unknownMethodsAreNotImplemented() {
        launch(new Intent(Intent.ACTION_MAIN));

        // Unknown method names on either channel answer notImplemented.
        assertEquals("notImplemented", Dart.call(Dart.INTENT, "nope", null));
        assertEquals("notImplemented", Dart.call(Dart.FOREGROUND, "nope", null));
    }
}
