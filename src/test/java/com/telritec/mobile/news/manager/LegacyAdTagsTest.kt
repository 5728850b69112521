/*
 * Exercises the legacy ad and message helpers. A WallyTagsManager request for a slot is given half
 * a second and must leave both the params and DFPManager's resolved cache empty. The parser must
 * turn a JSON answer into a unit id plus targets without empty values, and a non-object answer
 * into an error. UserMessageHelper, given the application context, must fall back to a toast. The
 * private waitFor(ms) sleeps by polling the shared waitFor with a clock deadline.
 */
package com.telritec.mobile.news.manager

import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.newspaper.Paper.app
import be.misafen.sudinfo.androidApp.newspaper.Paper.waitFor
import com.telritec.mobile.news.R
import com.telritec.mobile.news.activity.OLDAuthenticationActivity
import com.telritec.mobile.news.entity.advertising.AdParams
import com.telritec.mobile.news.entity.advertising.AdPlacement
import com.telritec.mobile.news.helper.ui.UserMessageHelper
import com.telritec.mobile.news.parser.WallyTagsParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** The legacy WallyTags ad tags (the app now uses the library's tag manager) and message helper. */
class LegacyAdTagsTest : AppTest() {

    @Test
    fun aLegacyAdSlotStaysUnresolvedAsTheTagsServiceHasNoUrl() {
        val activity = Robolectric.buildActivity(OLDAuthenticationActivity::class.java).setup().get()
        // The default tags context and the top section slot; the request fills these params only
        // if an answer arrives.
        val params = AdParams(activity, WallyTagsManager.WALLY_TAGS__CONTEXT__DEFAULT, AdPlacement.SECTION_TOP)
        WallyTagsManager.getDFPInfo(params)
        // Gives an answer time to arrive, so the null checks below show that none resolved the
        // slot rather than that it came too late.
        waitFor(500)
        assertNull(params.unitId)
        assertNull(DFPManager.getResolvedParams(WallyTagsManager.WALLY_TAGS__CONTEXT__DEFAULT, AdPlacement.SECTION_TOP))
        // the tags' domain and edition of this device: the edition has no domain, a phone is "smart"
        assertEquals("android", WallyTagsManager.getDomain(app))
        assertEquals("smart", WallyTagsManager.getEdition(app))
    }

    @Test
    fun aTagsAnswerGivesTheUnitAndItsNonEmptyTargets() {
        val parser = WallyTagsParser()
        // The "env" target is an empty string, so it is expected to be dropped from the extras.
        parser.parse("""{"adUnitId": "/81985301/SUDINFO/app/une/banner-1", "targets": {"context": "une", "position": "top", "env": ""}}""")
        val info = parser.result
        assertEquals("/81985301/SUDINFO/app/une/banner-1", info.unitId)
        assertEquals(setOf("context", "position"), info.extras.keySet())
        assertEquals("une", info.extras.getString("context"))
        assertNull(info.errorMessage)

        // A top-level array instead of an object yields no unit id and sets an error message.
        val refused = WallyTagsParser().apply { parse("[]") }.result
        assertNull(refused.unitId)
        assertNotNull(refused.errorMessage)
    }

    @Test
    fun outsideALegacyScreenAnErrorIsAToast() {
        // The application context is not a legacy screen, so the error is expected to appear as a
        // toast.
        UserMessageHelper.showSnackBarError(app, app.getString(R.string.message__error__unknown))
        assertEquals(app.getString(R.string.message__error__unknown), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Busy-waits by polling the shared condition waitFor until the clock passes now + ms; for
     * example, with 500 it returns once more than 500 ms have gone by.
     */
    private fun waitFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        waitFor { System.currentTimeMillis() > end }
    }
}
