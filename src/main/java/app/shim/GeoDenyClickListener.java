/*
 * Keeps a WebView geolocation callback and its origin until a dialog button is pressed, then hands
 * them on.
 */
package app.shim;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.gb_2$h;

// Passes the dialog answer for a geolocation permission request on to gb_2$h.
public final class GeoDenyClickListener implements DialogInterface.OnClickListener {

    public final GeolocationPermissions.Callback callback;

    public final String origin;

    /**
     * The argument order is origin, then callback, which is the reverse of the field order.
     */
    public GeoDenyClickListener(String string, GeolocationPermissions.Callback callback) {
        this.callback = callback;
        this.origin = string;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Sends the callback, origin, dialog and button index to gb_2$h.b rather than gb_2$h.a.
        gb_2$h.b(this.callback, this.origin, dialogInterface, i);
    }

}
