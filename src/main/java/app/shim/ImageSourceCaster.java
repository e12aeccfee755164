package app.shim;

import android.graphics.ImageDecoder;

public final class ImageSourceCaster {

    // Casts the argument to ImageDecoder.Source; the result is not used.
    public static void castToImageSource(Object raw) {
        ImageDecoder.Source src = (ImageDecoder.Source) raw;
    }

}
