// Stand-in for the Flutter embedding's KeyboardMap (the engine is not served here): only the key pair
// (shrunk name a) whose logical key app.sdk.DeferredCall kind 1 reads.
package io.flutter.embedding.android;

public final class KeyboardMap {
    public static final class a_2 {
        public long b;
    }
}
