package adrevenue

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdValue

/** Ad revenue events, logged locally (analytics is not started here). */
object AdRevenueLogger {
    @JvmStatic
    fun logPaidEvent(context: Context, adValue: AdValue, adUnitId: String, responseId: String?, placement: String, format: String) {
        Log.i("AdRevenue", "$placement $format $adUnitId $responseId")
    }
}
