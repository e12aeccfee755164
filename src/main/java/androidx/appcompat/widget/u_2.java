package androidx.appcompat.widget;

import android.os.Bundle;

/**
 * The app's own ad request parameters that the shrunk build merged into this library package (not an appcompat
 * class): a = ad unit id, b = its extras Bundle (layout id, common config, app id ...), c = the kind it was made as.
 */
public final class u_2 {
    public final Object a;
    public final Object b;
    public final int c;

    public u_2(Object unitId, int kind) {
        this.a = unitId;
        this.b = new Bundle();
        this.c = kind;
    }
}
