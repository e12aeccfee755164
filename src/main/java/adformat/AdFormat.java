package adformat;

/** Format of an ad request. */
public enum AdFormat {
    NATIVE,
    NATIVE_MEDIA
}
