// Stand-in for Flutter's BinaryMessenger: one end of the DartExecutor stand-in's pipe.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sets the handler of calls that the other end makes on channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Hands call to the other end's handler of channel; result gets its answer. */
    void send(String channel, MethodCall call, MethodChannel.Result result);
}
