/*
 * Watches connectivity broadcasts and logs an analytics event when a recognized network type is
 * seen. Constructing a NetworkMonitor registers an inner ConnectivityReceiver on the given
 * context, with an intent filter whose action comes from StringDecoder. On each broadcast the
 * receiver looks up the active network through that same context and maps it to an R3NetworkType.
 * It logs the event only if a caller has set listener. NetworkListener declares no methods, so
 * listener serves here only as an on or off switch.
 */
package app.network;

import app.crypto.ReceiverHelper;
import app.crypto.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import app.share.AppUtils;

import java.util.Objects;

import app.analytics.Analytics;

import pdfreader.pdfviewer.free.officetool.core.network.R3NetworkType;

public final class NetworkMonitor {
    public final Context context;
    /**
     * Null until assigned from outside; while it is null, broadcasts are still classified but no
     * event is logged.
     */
    public NetworkListener listener;

    static {
        StringDecoder.decode("", "");
    }

    public NetworkMonitor(Context context) {
        this.context = context;

        IntentFilter intentFilter = new IntentFilter(StringDecoder.decode("", ""));
        ConnectivityReceiver b = new ConnectivityReceiver();
        // From API 26 registration goes through ReceiverHelper, and older versions call
        // context.registerReceiver directly. The early return keeps the receiver from being
        // registered twice.
        if (Build.VERSION.SDK_INT >= 26) {
            ReceiverHelper.registerReceiver(context, b, intentFilter);
            return;
        }
        context.registerReceiver(b, intentFilter);
    }

    public interface NetworkListener {}

    public final class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            R3NetworkType r3NetworkType;

            Context appContext = NetworkMonitor.this.context;
            int defaultNetworkType = NetworkConstants.DEFAULT_NETWORK_TYPE;
            // NETWORK_NULL stays in place when there is no manager, no active network, a type
            // other than 0 or 1, or an exception before assignment, and that value suppresses the
            // event below.
            r3NetworkType = R3NetworkType.NETWORK_NULL;

            try {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) appContext.getApplicationContext()
                                .getSystemService(StringDecoder.decode("", ""));

                StringDecoder.decode("", "");
                Objects.toString(connectivityManager);
                AppUtils.reportUnsupported();
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

                    StringDecoder.decode("","");
                    Objects.toString(activeNetworkInfo);
                    AppUtils.reportUnsupported();
                    if (activeNetworkInfo != null) {
                        StringDecoder.decode("","");
                        AppUtils.reportUnsupported();

                        // Type 1 maps to NETWORK_WIFI; type 0 is split further by its subtype, and
                        // any other type leaves NETWORK_NULL.
                        int type = activeNetworkInfo.getType();
                        if (type == 1) {
                            r3NetworkType = R3NetworkType.NETWORK_WIFI;
                        } else if (type == 0) {
                            int subtype = activeNetworkInfo.getSubtype();

                            StringDecoder.decode("","");
                            AppUtils.reportUnsupported();
                            // Subtype codes are grouped into 2G, 3G and 4G. For example, subtype
                            // 13 gives NETWORK_4G, while 0 or any code above 15 gives
                            // NETWORK_UNKNOWN, which still differs from NETWORK_NULL and so
                            // triggers the event.
                            switch (subtype) {
                                case 1:
                                case 2:
                                case 4:
                                case 7:
                                case 11:
                                    r3NetworkType = R3NetworkType.NETWORK_2G;
                                    break;

                                case 3:
                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                case 10:
                                case 12:
                                case 14:
                                case 15:
                                    r3NetworkType = R3NetworkType.NETWORK_3G;
                                    break;

                                case 13:
                                    r3NetworkType = R3NetworkType.NETWORK_4G;
                                    break;
                                default:
                                    r3NetworkType = R3NetworkType.NETWORK_UNKNOWN;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Failures while querying connectivity are printed and swallowed, so onReceive
                // still reaches the listener check with whatever type was set before the failure.
                ex.printStackTrace();
            }

            StringDecoder.decode("","");
            intent.getAction();
            StringDecoder.decode("","");
            Objects.toString(r3NetworkType);
            StringDecoder.decode("","");
            Objects.toString(NetworkMonitor.this.listener);
            AppUtils.reportUnsupported();
            // The event name comes from StringDecoder and does not carry the detected type.
            if (NetworkMonitor.this.listener != null && r3NetworkType != R3NetworkType.NETWORK_NULL) {
                StringDecoder.decode("","");
                StringDecoder.decode("","");
                r3NetworkType.name();
                Analytics.getInstance().logEvent(StringDecoder.decode("",""));
            }
        }
    }
}
