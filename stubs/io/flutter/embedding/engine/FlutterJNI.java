// Stand-in for the Flutter engine's FlutterJNI (the engine is not served here): no native engine is loaded.
package io.flutter.embedding.engine;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;

public class FlutterJNI {
    /** The engine's FlutterJNI factory (shrunk name c). */
    public static class c_2 {
    }

    /** Image decoding's header step: decodes to software sRGB; the native size callback has no engine here. */
    public static void a(long imageGeneratorAddress, ImageDecoder decoder, ImageDecoder.ImageInfo info,
                         ImageDecoder.Source source) {
        decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
