// Stand-in for Flutter's DartExecutor (no Dart VM): records the entrypoint it was asked to run and
// is a two-ended pipe for method calls. getBinaryMessenger() is the platform's end,
// getDartMessenger() the end that a test or the start example uses to play Dart. Calls pass as
// MethodCall objects, with no codec, and are answered at once.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor {
    private final End platform = new End();
    private final End dart = new End();
    private DartEntrypoint entrypoint;

    public DartExecutor() {
        platform.other = dart;
        dart.other = platform;
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        entrypoint = dartEntrypoint;
    }

    /** The entrypoint that was run, or null. */
    public DartEntrypoint getEntrypoint() {
        return entrypoint;
    }

    public BinaryMessenger getBinaryMessenger() {
        return platform;
    }

    public BinaryMessenger getDartMessenger() {
        return dart;
    }

    public void clearHandlers() {
        platform.handlers.clear();
        dart.handlers.clear();
    }

    public static class DartEntrypoint {
        public final String functionName;

        public DartEntrypoint(String functionName) {
            this.functionName = functionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }

    private static final class End implements BinaryMessenger {
        private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
        private End other;

        @Override
        public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
            handlers.put(channel, handler);
        }

        @Override
        public void send(String channel, MethodCall call, MethodChannel.Result result) {
            MethodChannel.MethodCallHandler handler = other.handlers.get(channel);
            // As in Flutter, a channel with no handler on the other end answers notImplemented.
            if (handler == null) {
                result.notImplemented();
            } else {
                handler.onMethodCall(call, result);
            }
        }
    }
}
