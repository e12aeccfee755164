package androidx.appcompat.widget;

/** The app's own ad spec data merged into this library package (not an appcompat class): an app key and an ad id. */
public final class i_2 {
    public final String a;
    public final String b;

    public i_2(String appKey, String adId) {
        this.a = appKey;
        this.b = adId;
    }
}
