/*
 * Robolectric tests of StringDecoder's static helpers that append AdSpec entries to a list from
 * server order ids and slot units.
 */
package app.ads

import adposition.AdPositionConfig
import adspec.AdSpec
import android.app.Application
import android.os.Bundle
import app.crypto.StringDecoder
import appid.AdSizeSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdListStaticsTest {
    @Test
    fun serverOrderIdsBecomeAdSpecsCarryingThePositionKey() {
        val list = ArrayList<AdSpec>()
        // A JSON array of two ids yields two AdSpecs in that order, the first carrying the
        // position key in its extras Bundle.
        StringDecoder.addPrimaryOrderAds(AdPositionConfig("home_banner", 1), null, """["u1","u2"]""", "", list)
        assertEquals(listOf("u1", "u2"), list.map { it.unitId })
        assertEquals("home_banner", (list[0].extras!!.b as Bundle).getString("ad_position_key"))
    }

    @Test
    fun blankOrBrokenServerOrderAddsNothing() {
        val list = ArrayList<AdSpec>()
        StringDecoder.addContextAds(null, null, "", "", list)
        // Text that is not JSON must add nothing rather than throw.
        StringDecoder.addConfiguredAds(null, null, "not json", "", list)
        assertTrue(list.isEmpty())
    }

    @Test
    fun aSlotUnitIsAddedWithItsAppKeyOnlyWhenItHasAnId() {
        val list = ArrayList<AdSpec>()
        // An empty unit id adds nothing; the second call, with an id, adds one entry holding the
        // app key.
        StringDecoder.addSpecialAds(list, AdSizeSpec("app-key", ""), null, "")
        assertTrue(list.isEmpty())
        StringDecoder.addLiteralAds(list, AdSizeSpec("app-key", "unit-9"), null, "t")
        assertEquals(1, list.size)
        assertEquals("app-key", (list[0].extras!!.b as Bundle).getString("app_id"))
    }
}
