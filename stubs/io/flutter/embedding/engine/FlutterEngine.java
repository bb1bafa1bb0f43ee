// Stand-in for the Flutter engine (no Dart VM): it only holds the DartExecutor whose two ends
// carry method calls between the platform and the part that plays Dart.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /** Drops every channel handler on both ends. */
    public void destroy() {
        dartExecutor.clearHandlers();
    }
}
