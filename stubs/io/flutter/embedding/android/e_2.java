// Stand-in for the Flutter embedding's key-event responder (shrunk name e; the engine is not served here):
// app.sdk.DeferredCall kind 1 has it synthesize a key-up; no Dart side runs, so nothing is sent.
package io.flutter.embedding.android;

public final class e_2 {
    public void c(boolean isDown, long logicalKey, long physicalKey, long eventTime) {
    }
}
