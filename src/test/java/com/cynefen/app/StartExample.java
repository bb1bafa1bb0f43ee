/*
 * Runs a scripted session and prints each step instead of asserting. It launches MainActivity,
 * either plainly or with the first -Dshare passed through ShareReceiverActivity, then prints the
 * entrypoint, the shortcut and the initial link. Later shares arrive as new intents while a
 * printing handler plays Dart on "cynefen/intent". Each -Dcalls entry is sent on
 * "cynefen/foreground", after which the activity starts, the service starts with the notification
 * each produces, and the service stops are drained and printed.
 */
package com.cynefen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.pm.ShortcutManagerCompat;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * The start: plays Android (Robolectric) and Dart (the Flutter stand-in's Dart end) around the
 * app. -Dshare gives the shares, '|' between them; -Dcalls the calls on "cynefen/foreground",
 * "method key=value ..." with ';' between them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() {
        String shareProperty = System.getProperty("share", "");
        // An empty property must give no shares, because splitting "" would yield one empty share.
        String[] shares = shareProperty.isEmpty() ? new String[0] : shareProperty.split("\\|");
        Intent launch = shares.length > 0 ? shareThrough(shares[0])
                : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String action = launch.getAction();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        print("Android: launched MainActivity with " + action + "; Dart entrypoint "
                + Dart.engine().getDartExecutor().getEntrypoint().functionName + "; shortcut "
                + ShortcutManagerCompat.getDynamicShortcuts(app).get(0).getId());

        print("Dart: getInitialUrl -> " + Dart.call(Dart.INTENT, "getInitialUrl", null));
        // The handler is installed only after getInitialUrl, so shares from the second one on are
        // delivered as calls to it.
        Dart.channel(Dart.INTENT).setMethodCallHandler((call, result) -> {
            print("Dart: got " + call.method + (call.arguments == null ? "" : " " + call.arguments));
            result.success(null);
        });
        for (int i = 1; i < shares.length; i++) {
            main.newIntent(shareThrough(shares[i]));
        }

        // For example, -Dcalls="start text=Hi progress=40; stop" makes two calls. A blank entry
        // leaves words[0] empty and is skipped.
        for (String line : System.getProperty("calls", "").split(";")) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            Map<String, Object> arguments = new HashMap<>();
            for (int k = 1; k < words.length; k++) {
                // A limit of 2 keeps any later '=' in the value. A word with no '=' has no pair[1]
                // and throws.
                String[] pair = words[k].split("=", 2);
                arguments.put(pair[0], value(pair[1]));
            }
            print("Dart: " + line.trim() + " -> " + Dart.call(Dart.FOREGROUND, words[0], arguments));
            printWhatAndroidWasAsked();
        }
    }

    private static Object value(String text) {
        // For example, "40" becomes Integer 40, "-1" becomes Integer -1, "true" becomes a Boolean,
        // and anything else stays a String. Digits beyond the int range throw
        // NumberFormatException.
        if (text.matches("-?\\d+")) {
            return Integer.valueOf(text);
        }
        return text.equals("true") || text.equals("false") ? Boolean.valueOf(text) : text;
    }

    /** Shares text through ShareReceiverActivity and returns the intent it started. */
    private Intent shareThrough(String text) {
        print("Android: share \"" + text + "\" to ShareReceiverActivity");
        Robolectric.buildActivity(ShareReceiverActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)).setup();
        // The receiver's forwarded intent, not the original share, is the one that launches
        // MainActivity or arrives as a new intent.
        return shadowOf(app).getNextStartedActivity();
    }

    private void printWhatAndroidWasAsked() {
        ShadowApplication android = shadowOf(app);
        // Each queue is drained until it is empty, so the output after a call shows only what that
        // call caused.
        for (Intent intent = android.getNextStartedActivity(); intent != null; intent = android.getNextStartedActivity()) {
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            print("Android: start activity " + describe(intent) + (inner == null ? "" : " around " + describe(inner)));
        }
        for (Intent intent = android.getNextStartedService(); intent != null; intent = android.getNextStartedService()) {
            DownloadForegroundService service = Robolectric.buildService(DownloadForegroundService.class, intent)
                    .create().startCommand(0, 1).get();
            Bundle shown = shadowOf(service).getLastForegroundNotification().extras;
            // A maximum of 0 means the service skipped setProgress because the command was idle.
            String bar = shown.getInt(Notification.EXTRA_PROGRESS_MAX) == 0 ? "no bar"
                    : shown.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE) ? "indeterminate bar"
                    : "bar at " + shown.getInt(Notification.EXTRA_PROGRESS) + "%";
            print("Android: foreground notification \"" + shown.getCharSequence(Notification.EXTRA_TEXT) + "\", " + bar);
        }
        for (Intent intent = android.getNextStoppedService(); intent != null; intent = android.getNextStoppedService()) {
            // getShortClassName gives the class name relative to the package.
            print("Android: stop service " + intent.getComponent().getShortClassName());
        }
    }

    private static String describe(Intent intent) {
        return intent.getAction() + " " + intent.getData() + " " + intent.getType();
    }

    private static void print(String line) {
        System.out.println(line);
    }
}
