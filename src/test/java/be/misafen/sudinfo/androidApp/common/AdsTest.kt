/*
 * Exercises the feed's ad cells on the home screen, and GoogleAdManager directly, on HomeAppTest's
 * setup, where no ad creative is ever filled. newProcess uses reflection to reset the process-wide
 * state the app keeps between tests: the cached ad-cell view models and the consent manager's
 * LiveData. Each UI test starts MainActivity and answers the Didomi notice. feed and adCellOf then
 * find the region tab's SectionFragment list and scroll its first SectionAd into a bound
 * AdViewHolder. With consent the cell must reach GAMLoaded with personalised targeting; without it
 * the Smart AdServer path must report no ad while the cell keeps its place. The last test checks
 * the targeting for an anonymous visitor and that a loaded placement is answered from cache.
 */
package be.misafen.sudinfo.androidApp.common

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.editorial.ads.SectionAd
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.editorial.entity.Article
import be.misafen.library.user.UserManager
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.article.Support.find
import be.misafen.sudinfo.androidApp.data.manager.AdViewModelsManager
import be.misafen.sudinfo.androidApp.data.manager.MyManagers
import be.misafen.sudinfo.androidApp.entity.UserStatus
import be.misafen.sudinfo.androidApp.home.HomeAppTest
import be.misafen.sudinfo.androidApp.logic.ad.AdState
import be.misafen.sudinfo.androidApp.logic.ad.AdType
import be.misafen.sudinfo.androidApp.logic.ad.gam.GoogleAdManager
import be.misafen.sudinfo.androidApp.logic.didomi.sdk.AdsDidomiImpl
import be.misafen.sudinfo.androidApp.onboarding.Onboarding.await
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.region.RegionFragment
import be.misafen.sudinfo.androidApp.ui.section.adapter.AbstractSectionAdapter
import be.misafen.sudinfo.androidApp.ui.section.fragment.SectionFragment
import be.misafen.sudinfo.androidApp.ui.section.viewholder.ad.AdViewHolder
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdView
import com.smartadserver.android.library.exception.SASNoAdToDeliverException
import io.didomi.sdk.Didomi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test

/** The ads of the feeds, which (stand-ins: no fill) never come: the feed stays whole. */
class AdsTest : HomeAppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The section fragment sits in a child container whose view may not exist yet, so the wait
     * comes before the cast; the front tab must be a RegionFragment or the cast fails.
     */
    private fun MainActivity.feed(): RecyclerView {
        val front = tabContent() as RegionFragment
        compose.await { front.childFragmentManager.findFragmentById(R.id.region_container_fragment)?.view != null }
        val feed = front.childFragmentManager.findFragmentById(R.id.region_container_fragment) as SectionFragment
        return feed.requireView().findViewById(R.id.recyclerView)
    }

    /**
     * A new process: the app keeps its ad cells' view models (and whether they loaded) and the ad
     * manager consent chose for the whole process.
     */
    @Before
    fun newProcess() {
        (AdViewModelsManager::class.java.getDeclaredField("viewModelsMapV2").apply { isAccessible = true }
            .get(MyManagers.adViewModelsManager) as MutableMap<*, *>).clear()
        // Puts the manager's LiveData back to a never-set state: mData gets LiveData's own NOT_SET
        // sentinel.
        val liveData = LiveData::class.java
        liveData.getDeclaredField("mData").apply { isAccessible = true }
            .set(AdsDidomiImpl.manager, liveData.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))
        // The version goes back to -1 along with the value, so new observers get nothing until the
        // next test's consent sets a value.
        liveData.getDeclaredField("mVersion").apply { isAccessible = true }.setInt(AdsDidomiImpl.manager, -1)
    }

    /**
     * The adapter must be an AbstractSectionAdapter; items holds articles and ad placements in
     * display order.
     */
    private val RecyclerView.items get() = (adapter as AbstractSectionAdapter).items

    /** The feed's ad cell, laid out once the feed lists its three articles. */
    private fun adCellOf(list: RecyclerView): AdViewHolder {
        // Three articles mark the feed as loaded. If no SectionAd were listed, indexOfFirst would
        // give -1 and the lookups below would fail.
        compose.await { list.items.filterIsInstance<Article>().size == 3 }
        val adAt = list.items.indexOfFirst { it is SectionAd }
        list.scrollToPosition(adAt)
        // scrollToPosition only requests a layout, so the holder exists only after a later frame,
        // hence the wait.
        compose.await { list.findViewHolderForAdapterPosition(adAt) != null }
        return list.findViewHolderForAdapterPosition(adAt) as AdViewHolder
    }

    @Test
    fun withConsentTheFeedsBannerAsksGoogleForTheWallyTagsUnitAndStaysEmptyBesideTheArticles() {
        startMain().use { controller ->
            val activity = controller.get()
            // The notice must be showing before it can be answered; agreeing to all grants every
            // purpose and vendor.
            compose.await { Didomi.getInstance().isNoticeVisible() }
            Didomi.getInstance().setUserAgreeToAll()
            val list = activity.feed()
            val cell = adCellOf(list)
            compose.await { cell.adViewModel?.adState?.value is AdState.GAMLoaded }
            // The wait above makes this cast hold; the state carries the unit id and the request
            // that was built.
            val state = cell.adViewModel!!.adState.value as AdState.GAMLoaded
            // The unit and targets of the section's Wally tag, the subscriber's status, consent: personalised ads.
            assertEquals("/81985301/SUDINFO/app/home/banner-1", state.unitId)
            assertEquals("abonne", state.adRequest.customTargeting["member_status"])
            assertEquals("banner_1", state.adRequest.customTargeting["position"])
            assertEquals("0", state.adRequest.getNetworkExtrasBundle(AdMobAdapter::class.java)!!.getString("npa"))
            // Lets the ad view be laid out after the state change before it is looked up in the
            // cell.
            compose.await { true }
            val adView = find(cell.itemView, AdView::class.java).single()
            assertEquals(state.unitId, adView.adUnitId)
            // No children means no creative was rendered, yet the cell stays in the list beside
            // all three articles.
            assertEquals(0, adView.childCount)
            assertEquals(3, list.items.filterIsInstance<Article>().size)
        }
    }

    @Test
    fun withoutConsentSmartAdServerIsAskedAndTheCellKeepsItsPlace() {
        startMain().use { controller ->
            val activity = controller.get()
            compose.await { Didomi.getInstance().isNoticeVisible() }
            Didomi.getInstance().setUserDisagreeToAll()
            val list = activity.feed()
            val cell = adCellOf(list)
            // Waits on the error and not on the state, because the state stays null on this path.
            compose.await { cell.adViewModel?.error?.value != null }
            assertTrue(cell.adViewModel!!.error.value is SASNoAdToDeliverException)
            assertEquals(null, cell.adViewModel!!.adState.value)
            // The advertising container stays visible though empty, so the cell keeps its place in
            // the feed.
            assertEquals(View.VISIBLE, cell.itemView.findViewById<View>(R.id.container_advertising).visibility)
            assertEquals(3, list.items.filterIsInstance<Article>().size)
        }
    }

    @Test
    fun googleTargetsAVisitorWithoutConsentOnTheStageTestAdsAndAnswersAPlacementOnceLoadedFromItsCache() {
        // Logging out makes the visitor anonymous, which the member_status target checks below.
        runBlocking { di<UserManager>().logout() }
        // This flag is what puts "stage" in the version target.
        di<DevFlagsManager>().updateFlag(DevFlag.STAGE_TEST_ADS, true)
        val manager = GoogleAdManager(app)
        // The placement's articleContext, not its section, sets the path segment: "sports" with
        // position "banner_1" gives a unit ending in sports/banner-1.
        val placement = SectionAd("section", "banner_1", articleContext = "sports")
        val answers = mutableListOf<AdState>()
        // The success callback collects each state and the failure callback rethrows, so any load
        // error fails the test; true here and false on the repeat below mark whether a new request
        // went out.
        assertTrue(runBlocking { manager.loadAd(AdState.Loading(placement, AdType.BANNER), { answers += it }, { throw it }) })
        val loaded = answers.single() as AdState.GAMLoaded
        assertEquals("/81985301/SUDINFO/app/sports/banner-1", loaded.unitId)
        assertEquals(UserStatus.STATUS_ANONYMOUS.toString(), loaded.adRequest.customTargeting["member_status"])
        assertEquals("stage", loaded.adRequest.customTargeting["version"])
        // "1" is AdMob's non-personalised flag, set because no consent was given.
        assertEquals("1", loaded.adRequest.getNetworkExtrasBundle(AdMobAdapter::class.java)!!.getString("npa"))

        // Asked again, the placement is not requested again: the loaded state is handed back.
        assertFalse(runBlocking { manager.loadAd(AdState.Loading(placement, AdType.BANNER), { answers += it }, { throw it }) })
        // assertSame proves the very state object from the first load came back, not an equal
        // copy.
        assertSame(loaded, answers.last())
    }
}
