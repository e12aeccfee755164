/*
 * Hands each ImageDecoder header-decoded callback, with its decoder, image info and source, plus
 * the native handle fixed at construction, to a static FlutterJNI method.
 */
package app.engine;

import android.graphics.ImageDecoder;

import io.flutter.embedding.engine.FlutterJNI;

public final class ImageDecoderHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final long nativeHandle;

    public ImageDecoderHeaderListener(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        FlutterJNI.a(this.nativeHandle, imageDecoder, imageInfo, source);
    }
}
