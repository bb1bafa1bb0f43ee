/*
 * Acts as the Dart side in tests. It looks up the engine cached under "cynefen_main_engine", opens
 * a channel on its Dart messenger and invokes methods on the app's handlers, collecting each
 * answer synchronously. args builds the argument map that a call carries.
 */
package com.cynefen.app;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/** Plays Dart: reaches the app's channels through the Flutter stand-in's Dart end. */
final class Dart {
    static final String INTENT = "cynefen/intent";
    static final String FOREGROUND = "cynefen/foreground";

    private Dart() {
    }

    static FlutterEngine engine() {
        // This is null when no activity has cached an engine yet, and channel then throws a
        // NullPointerException.
        return FlutterEngineCache.getInstance().get("cynefen_main_engine");
    }

    static MethodChannel channel(String name) {
        return new MethodChannel(engine().getDartExecutor().getDartMessenger(), name);
    }

    /** The answer to a call: its value, "error CODE: message" or "notImplemented". */
    static Object call(String channel, String method, Object arguments) {
        // The one-element array lets the anonymous Result store the answer. It is read right after
        // invokeMethod, so a reply that arrives later is missed and null is returned.
        Object[] answer = new Object[1];
        channel(channel).invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer[0] = "error " + errorCode + ": " + errorMessage;
            }

            @Override
            public void notImplemented() {
                answer[0] = "notImplemented";
            }
        });
        return answer[0];
    }

    /** Arguments from pairs of key and value. */
    static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // Items alternate key and value. An odd count throws ArrayIndexOutOfBoundsException at the
        // last key, and a non-String key throws ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
