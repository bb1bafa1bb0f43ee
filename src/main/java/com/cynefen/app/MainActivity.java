/*
 * Hosts a Flutter UI on a cached engine and bridges it to Android through two method channels.
 * Links from share or view intents are taken from the intent (text extra, subject extra, then
 * data) and stripped from it. Each link is then either pushed to Dart as "onUrl" or kept in
 * pendingUrl until Dart asks for it with "getInitialUrl". The second channel dispatches by method
 * name to service start and stop, media scanning, file and folder launching, free-space lookup and
 * device or build queries. A link can only be pushed after configureFlutterEngine has created
 * intentChannel, so onNewIntent stores it in pendingUrl while the channel is still null.
 */
package com.cynefen.app;

import A0.f_2;

import G0.a_2;
import G0.d_2;

import Y0.h_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.provider.Settings;

import androidx.core.content.FileProvider;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Flutter host that serves two channels: "cynefen/intent" hands shared or opened URLs to Dart, and
 * "cynefen/foreground" runs service, file and device calls.
 */
public final class MainActivity extends FlutterActivity {
    public static final d_2 Companion;
    /** Key of the cached engine. */
    private static final String ENGINE_ID = "cynefen_main_engine";

    /**
     * Null until configureFlutterEngine creates it; onNewIntent checks it to choose between
     * pushing a URL to Dart and storing it.
     */
    private MethodChannel intentChannel;
    private final String foregroundChannelName;
    private final String intentChannelName;
    /**
     * URL waiting for Dart to collect. It is set from the launch intent, or from a new intent that
     * arrives before the channel exists. It is cleared when Dart acknowledges an "onUrl" push or
     * reads it through "getInitialUrl".
     */
    public String pendingUrl;

    /**
     * Public forwarder to the private intent-channel handler, with the activity passed in
     * explicitly.
     */
    public static void handleIntentCall(final MainActivity mainActivity, final MethodCall call, final MethodChannel.Result result) {
        onIntentCall(mainActivity, call, result);
    }

    /**
     * Public forwarder to the private foreground-channel handler, with the activity passed in
     * explicitly.
     */
    public static void handleForegroundCall(final MainActivity mainActivity, final MethodCall call, final MethodChannel.Result result) {
        onForegroundCall(mainActivity, call, result);
    }

    static {
        Companion = new d_2();
    }

    public MainActivity() {
        this.foregroundChannelName = "cynefen/foreground";
        this.intentChannelName = "cynefen/intent";
    }

    /**
     * Only "getInitialUrl" is known, and it hands out pendingUrl once: the field is cleared after
     * the reply, so a second call gets null until another URL is stored.
     */
    private static final void onIntentCall(MainActivity activity, MethodCall call, MethodChannel.Result result) {
        h_2.e(call, "call");
        h_2.e(result, "result");
        String method = call.method;
        if (h_2.a(method, "getInitialUrl")) {
            result.success(activity.pendingUrl);
            activity.pendingUrl = null;
            return;
        }
        result.notImplemented();
    }

    /**
     * Dispatches by method name; a null or unknown name falls through to notImplemented.
     */
    private static final void onForegroundCall(MainActivity activity, MethodCall call, MethodChannel.Result result) {
        h_2.e(call, "call");
        h_2.e(result, "result");
        String method = call.method;
        if (method != null) {
            switch (method) {
                case "start": {
                    String text = call.argument("text");
                    Integer progressArg = call.argument("progress");
                    // Absent arguments default to progress -1 and idle false, so the service
                    // always receives both extras; "text" is only put when given.
                    int progress = progressArg != null ? progressArg.intValue() : -1;
                    Boolean idleArg = call.argument("idle");
                    boolean idle = (idleArg != null) ? idleArg.booleanValue() : false;
                    Context ctx = activity.getApplicationContext();
                    Intent startIntent = new Intent(ctx, DownloadForegroundService.class);
                    if (text != null) {
                        startIntent.putExtra("text", text);
                    }
                    startIntent.putExtra("progress", progress);
                    startIntent.putExtra("idle", idle);
                    try {
                        // From Android O onward the start goes through f_2.r instead of
                        // startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            f_2.r(ctx, startIntent);
                        } else {
                            ctx.startService(startIntent);
                        }
                        result.success(true);
                    } catch (Exception e) {
                        result.error("FG_START", e.getMessage(), null);
                    }
                    return;
                }
                // Builds the same intent as "start" and sends it the same way, so the service gets
                // the new values through another start request; failures are reported with the
                // same "FG_START" code.
                case "update": {
                    String text = call.argument("text");
                    Integer progressArg = call.argument("progress");
                    int progress = progressArg != null ? progressArg.intValue() : -1;
                    Boolean idleArg = call.argument("idle");
                    boolean idle = (idleArg != null) ? idleArg.booleanValue() : false;
                    Context ctx = activity.getApplicationContext();
                    Intent startIntent = new Intent(ctx, DownloadForegroundService.class);
                    if (text != null) {
                        startIntent.putExtra("text", text);
                    }
                    startIntent.putExtra("progress", progress);
                    startIntent.putExtra("idle", idle);
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            f_2.r(ctx, startIntent);
                        } else {
                            ctx.startService(startIntent);
                        }
                        result.success(true);
                    } catch (Exception e2) {
                        result.error("FG_START", e2.getMessage(), null);
                    }
                    return;
                }
                // Any failure to stop is swallowed, so "stop" replies true even when the stop
                // threw.
                case "stop":
                    try {
                        activity.getApplicationContext().stopService(new Intent(activity.getApplicationContext(), DownloadForegroundService.class));
                    } catch (Exception e22) {
                    }
                    result.success(true);
                    return;
                case "scanFile":
                    String path = call.argument("path");
                    if (path == null || path.length() == 0) {
                        result.success(false);
                    } else {
                        // No completion callback is passed, so true means the scan was requested,
                        // not that it finished.
                        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{path}, null, null);
                        result.success(true);
                    }
                    return;
                // Example: a passing first check on a non-debuggable build with no debugger
                // attached gives 1|2|4 = 7; the same check on a debuggable build under a debugger
                // gives 1.
                case "integrity":
                    // Bit flags: 1 = check passed, 2 = not debuggable, 4 = no debugger attached.
                    int flags = 0;
                    Context app = null;
                    try {
                        app = activity.getApplicationContext();
                        h_2.d(app, "getApplicationContext(...)");
                        try {
                            if (a_2.a(app)) {
                                flags |= 1;
                            }
                        } catch (Throwable t) {
                            flags |= 1;
                        }

                        try {
                            if ((app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                                flags |= 2;
                            }
                        } catch (Throwable t) {
                            flags |= 2;
                        }

                        try {
                            if (!Debug.isDebuggerConnected()) {
                                flags |= 4;
                            }
                        } catch (Throwable t) {
                            flags |= 4;
                        }
                    } catch (Throwable t) {
                        flags |= 7;
                    }
                    result.success(flags);
                    return;
                // The file helpers below never throw to Dart; they report failure through their
                // return value, false or -1.
                case "freeSpace":
                    result.success(activity.freeSpace(call.argument("path")));
                    return;
                case "openWith":
                    result.success(activity.openWith(call.argument("path")));
                    return;
                case "openFile":
                    result.success(activity.openFile(call.argument("path")));
                    return;
                case "openFolder":
                    result.success(activity.openFolder(call.argument("path")));
                    return;
                case "deviceId":
                    try {
                        // A lookup failure is reported as "DEVICE_ID" with the exception message.
                        String id = Settings.Secure.getString(activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                        result.success(id);
                    } catch (Exception e3) {
                        result.error("DEVICE_ID", e3.getMessage(), null);
                    }
                    return;
                case "abis":
                    // Build.SUPPORTED_ABIS lists the device ABIs with the most preferred first; it
                    // is passed through N0.h_2.M before the reply.
                    String[] abis = Build.SUPPORTED_ABIS;
                    h_2.d(abis, "SUPPORTED_ABIS");
                    result.success(N0.h_2.M(abis));
                    return;
                case "version":
                    try {
                        // Replies "versionName+versionCode", e.g. "1.4.0+27". getLongVersionCode
                        // is used from Android P onward and the int field before it; a null
                        // versionName is appended as the text "null".
                        PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                        long versionCode;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            versionCode = packageInfo.getLongVersionCode();
                        } else {
                            versionCode = packageInfo.versionCode;
                        }
                        StringBuilder vb = new StringBuilder();
                        vb.append(packageInfo.versionName);
                        vb.append("+");
                        vb.append(versionCode);
                        result.success(vb.toString());
                    } catch (Exception e4) {
                        result.error("VERSION", e4.getMessage(), null);
                    }
                    return;
                default:
                    break;
            }
        }
        result.notImplemented();
    }

    /**
     * Reuses one engine stored in FlutterEngineCache under ENGINE_ID, so Dart state survives
     * activity recreation. Only the first call creates an engine and starts the default Dart
     * entrypoint.
     */
    @Override
    public io.flutter.embedding.engine.FlutterEngine provideFlutterEngine(final android.content.Context context) {
        h_2.e(context, "context");
        io.flutter.embedding.engine.FlutterEngineCache cache = io.flutter.embedding.engine.FlutterEngineCache.getInstance();
        io.flutter.embedding.engine.FlutterEngine cached = cache.get(ENGINE_ID);
        if (cached != null) {
            return cached;
        }

        // Built on the application context because the cached engine outlives this activity.
        io.flutter.embedding.engine.FlutterEngine engine = new io.flutter.embedding.engine.FlutterEngine(this.getApplicationContext());
        engine.getDartExecutor().executeDartEntrypoint(io.flutter.embedding.engine.dart.DartExecutor.DartEntrypoint.createDefault());
        // Cached only after the entrypoint has started, so a later lookup never returns an engine
        // that is not yet running Dart.
        cache.put(ENGINE_ID, engine);

        return engine;
    }

    /**
     * Opens an existing file in a viewer; a null, empty or missing path returns false without
     * launching anything.
     */
    private final boolean openFile(String value) {
        if (value == null || value.length() == 0) {
            return false;
        }

        File file = new File(value);
        if (!file.exists()) {
            return false;
        }

        String mimeType = guessMime(file.getName());
        try {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType);
            intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION | android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } catch (Exception e2) {
            try {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), mimeType);
                intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION | android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            } catch (Exception e3) {
                return false;
            }
        }
    }

    private final boolean openFolder(String value) {
        if (value == null || value.length() == 0) {
            return false;
        }

        File target = new File(value);
        File folder;
        if (target.isDirectory()) {
            folder = target;
        } else {
            folder = target.getParentFile();
        }
        if (folder == null) {
            return false;
        }

        try {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        } catch (Exception e0) {
        }

        try {
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(folder), "resource/folder");
            intent.addCategory(android.content.Intent.CATEGORY_DEFAULT);
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } catch (Exception e2) {
        }

        // Fall back to the external storage documents provider.
        String docId = null;
        try {
            // Only folders under the primary external storage root get a document ID; elsewhere
            // docId stays null and only the first attempt is made. Example: base
            // "/storage/emulated/0" and folder "/storage/emulated/0/Download/Cynefen" give rel
            // "/Download/Cynefen" and docId "primary:Download/Cynefen", while the root itself
            // gives "primary:".
            String base = Environment.getExternalStorageDirectory().getAbsolutePath();
            String path = folder.getAbsolutePath();
            h_2.b(base);
            if (path.startsWith(base)) {
                String rel = path;
                if (path.startsWith(base)) {
                    rel = path.substring(base.length());
                    h_2.d(rel, "substring(...)");
                }
                int start = 0;
                // Strips every leading slash, not only the first.
                while (start < rel.length() && rel.charAt(start) == '/') {
                    start++;
                }
                String trimmed = rel.substring(start);
                docId = trimmed.isEmpty() ? "primary:" : "primary:" + trimmed;
            }
        } catch (Exception e3) {
        }

        if (docId != null) {
            try {
                Uri docUri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", docId);
                android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(docUri, DocumentsContract.Document.MIME_TYPE_DIR);
                intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION | android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            } catch (Exception e5) {
            }
        }

        // Reached when the documents VIEW also failed; without a docId there is no third option.
        if (docId == null) {
            return false;
        }

        try {
            Uri docUri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", docId);
            // The tree picker lets the user choose a folder, and EXTRA_INITIAL_URI only suggests
            // where it starts.
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, docUri);
            intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
            return true;
        } catch (Exception e7) {
            return false;
        }
    }

    private final boolean openWith(String value) {
        if (value == null || value.length() == 0) {
            return false;
        }

        File file = new File(value);
        if (!file.exists()) {
            return false;
        }

        try {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        } catch (Exception e0) {
        }

        String mimeType = guessMime(file.getName());
        try {
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), mimeType);
            intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION | android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            android.content.Intent chooser = android.content.Intent.createChooser(intent, null);
            // The chooser is a separate intent, so it needs NEW_TASK apart from the wrapped one.
            chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(chooser);
            return true;
        } catch (Exception e2) {
            return false;
        }
    }

    /**
     * Returns the bytes available on the volume holding the path, or -1 for a null or empty path,
     * no existing ancestor, or a StatFs failure.
     */
    private final long freeSpace(String value) {
        if (value == null || value.length() == 0) {
            return -1L;
        }

        try {
            // Walk up to the nearest existing ancestor.
            File cur = new File(value);
            // Example: "/storage/emulated/0/Download/new/a.mp4" with "new" not yet created
            // resolves to ".../Download". A missing relative name like "a.mp4" has no parent and
            // yields -1.
            while (cur != null && !cur.exists()) {
                cur = cur.getParentFile();
            }
            if (cur == null) {
                return -1L;
            }

            android.os.StatFs stat = new android.os.StatFs(cur.getAbsolutePath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return -1L;
        }
    }

    private final String guessMime(String value) {
        String ext = g1.h_2.M(value, "").toLowerCase(Locale.ROOT);
        switch (ext) {
            case "mp4":
            case "mkv":
            case "webm":
            case "mov":
            case "avi":
            case "flv":
            case "3gp":
            case "m4v":
            case "ts":
                return "video/*";
            case "mp3":
            case "m4a":
            case "aac":
            case "ogg":
            case "opus":
            case "flac":
            case "wav":
                return "audio/*";
            case "apk":
                return "application/vnd.android.package-archive";
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "webp":
            case "bmp":
                return "image/*";
            case "pdf":
                return "application/pdf";
            case "zip":
            case "7z":
            case "rar":
                return "application/octet-stream";
            default:
                return "*/*";
        }
    }

    /**
     * Pushes a dynamic shortcut, ranked 0 under the text share category, whose intent sends plain
     * text to ShareReceiverActivity. Pushing the same ID on every onCreate replaces the earlier
     * shortcut, and failures are ignored.
     */
    private final void publishShareShortcut() {
        try {
            ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(this, "cynefen_share_target")
                    .setShortLabel("Cynefen")
                    .setLongLabel("Cynefen")
                    .setIcon(IconCompat.createWithResource(this, R.mipmap.ic_launcher))
                    .setCategories(Collections.singleton("com.cynefen.app.TEXT_SHARE_TARGET"))
                    .setActivity(new ComponentName(this, com.cynefen.app.MainActivity.class))
                    .setIntent(new Intent(this, com.cynefen.app.ShareReceiverActivity.class)
                            .setAction("android.intent.action.SEND")
                            .setType("text/plain"))
                    .setRank(0)
                    .build();
            h_2.d(shortcut, "build(...)");
            ShortcutManagerCompat.pushDynamicShortcut(this, shortcut);
        } catch (Exception e0) {
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.publishShareShortcut();
    }

    @Override
    public void onNewIntent(final android.content.Intent intent) {
        h_2.e(intent, "intent");
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest intent rather than the launch intent.
        this.setIntent(intent);

        // Evaluated before consumeIntentUrl, because a found URL rewrites the action to MAIN and
        // the share check would then fail.
        boolean shareRequest = this.isIncomingRequest(intent);
        String url = this.consumeIntentUrl(intent);
        if (url != null) {
            MethodChannel ch = this.intentChannel;
            if (ch != null) {
                // Sent without a result callback, so unlike the launch path a failed delivery is
                // not kept in pendingUrl.
                ch.invokeMethod("onUrl", url);
            } else {
                this.pendingUrl = url;
            }
            return;
        }

        // A SEND or VIEW with no recognizable link is still reported, but only when the channel
        // exists; before that it is dropped.
        if (shareRequest) {
            MethodChannel ch = this.intentChannel;
            if (ch != null) {
                ch.invokeMethod("onShareWithoutUrl", null);
            }
        }
    }

    @Override
    public void configureFlutterEngine(final io.flutter.embedding.engine.FlutterEngine flutterEngine) {
        h_2.e(flutterEngine, "flutterEngine");
        // Same ordering as in onNewIntent: the share check must read the action before
        // consumeIntentUrl resets it.
        boolean shareRequest = this.isIncomingRequest(getIntent());
        this.pendingUrl = this.consumeIntentUrl(getIntent());

        this.intentChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.intentChannelName);
        // Registered before the push below, so Dart can call "getInitialUrl" on this channel as
        // soon as it receives "onUrl".
        this.intentChannel.setMethodCallHandler((call, result) -> {
            onIntentCall(this, call, result);
        });

        String url = this.pendingUrl;
        if (url != null) {
            // Delivery is acknowledged: success clears pendingUrl, while an error or a missing
            // Dart handler puts the URL back so Dart can still fetch it through "getInitialUrl".
            this.intentChannel.invokeMethod("onUrl", url, new MethodChannel.Result() {
                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    pendingUrl = url;
                }

                @Override
                public void success(Object result) {
                    pendingUrl = null;
                }

                @Override
                public void notImplemented() {
                    pendingUrl = url;
                }
            });
        } else if (shareRequest) {
            this.intentChannel.invokeMethod("onShareWithoutUrl", null);
        }

        MethodChannel channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.foregroundChannelName);
        channel.setMethodCallHandler((call, result) -> {
            onForegroundCall(this, call, result);
        });
    }

    @Override
    public boolean shouldDestroyEngineWithHost() {
        return false;
    }

    /**
     * Returns the intent's link and strips it from the intent, so reading the same intent object
     * again yields nothing.
     */
    private final String consumeIntentUrl(final android.content.Intent intent) {
        if (intent == null) {
            return null;
        }

        // Intents replayed from recents must not be handled again.
        int flags = intent.getFlags();
        if ((flags & android.content.Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return null;
        }

        String url = this.extractIntentUrl(intent);
        if (url == null) {
            return null;
        }

        // Clearing the extras and data and resetting the action to MAIN also makes
        // isIncomingRequest report false for this intent afterwards.
        intent.removeExtra("android.intent.extra.TEXT");
        intent.removeExtra("android.intent.extra.SUBJECT");
        intent.setData(null);
        intent.setAction("android.intent.action.MAIN");
        return url;
    }

    /**
     * Looks for a link in the TEXT extra, then the SUBJECT extra, then the data string. Each
     * candidate passes through g1.h_2.N, empty ones are skipped, and the first that urlIn accepts
     * wins.
     */
    private final String extractIntentUrl(final android.content.Intent intent) {
        String url;
        if (intent == null) {
            return null;
        }

        String[] extraKeys = new String[2];
        extraKeys[0] = "android.intent.extra.TEXT";
        extraKeys[1] = "android.intent.extra.SUBJECT";
        for (String key : extraKeys) {
            CharSequence raw = intent.getCharSequenceExtra(key);
            if (raw == null) {
                url = null;
            } else {
                String text = raw.toString();
                if (text == null) {
                    url = null;
                } else {
                    url = g1.h_2.N(text).toString();
                }
            }
            if (url == null) {
                continue;
            }

            if (url.length() == 0) {
                continue;
            }

            String found = this.urlIn(url);
            if (found != null) {
                return found;
            }
        }

        CharSequence dataStringRaw = intent.getDataString();
        String dataStr = null;
        if (dataStringRaw == null) {
            dataStr = null;
        } else {
            String dsText = dataStringRaw.toString();
            if (dsText == null) {
                dataStr = null;
            } else {
                dataStr = g1.h_2.N(dsText).toString();
            }
        }

        if (dataStr == null) {
            return null;
        }

        if (dataStr.length() == 0) {
            return null;
        }

        return this.urlIn(dataStr);
    }

    /**
     * True for SEND or VIEW intents not relaunched from history, whether or not they carry a link.
     */
    private final boolean isIncomingRequest(final android.content.Intent intent) {
        if (intent == null) {
            return false;
        }

        int flags = intent.getFlags();
        if ((flags & android.content.Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return false;
        }

        String action = intent.getAction();
        return h_2.a(action, "android.intent.action.SEND") || h_2.a(intent.getAction(), "android.intent.action.VIEW");
    }

    private final String urlIn(final String value) {
        h_2.e(value, "<this>");
        
        // The prefix shortcut keeps trailing words, so "magnet:?xt=abc extra" comes back
        // unchanged.
        if (value.regionMatches(true, 0, "magnet:", 0, 7)) {
            return value;
        }

        String pattern = "(?i)magnet:\\?\\S+";
        Pattern magnetRegex = Pattern.compile(pattern);
        Matcher magnetMatcher = magnetRegex.matcher(value);
        B.f_2 magnetResult = !magnetMatcher.find(0) ? null : new B.f_2(magnetMatcher, value);
        if (magnetResult != null) {
            return magnetResult.d.group();
        }

        pattern = "https?://\\S+";
        Pattern httpRegex = Pattern.compile(pattern);
        Matcher httpMatcher = httpRegex.matcher(value);
        B.f_2 httpResult = !httpMatcher.find(0) ? null : new B.f_2(httpMatcher, value);
        if (httpResult != null) {
            return httpResult.d.group();
        }

        return null;
    }
}
