/*
 * Fans out each analytics event to every registered AnalyticsTracker. Raw inputs are first turned
 * into one parameter map through AnalyticsManager. Trackers must be added before track is called,
 * or events are only logged as an error and dropped. Each convenience method sends a Firebase
 * event and a matching Piano event for the same user action. Both events reach every tracker, and
 * trackers that filter, such as the Piano one, keep only their own.
 */
package be.misafen.sudinfo.androidApp.logic.analytics

import be.misafen.library.analytics.AnalyticsManager
import be.misafen.library.core.analytics.EventInterface
import be.misafen.library.core.analytics.FirebaseEvent
import be.misafen.library.editorial.access.EditorialAccessConsumer
import be.misafen.library.editorial.analytics.PianoEvent
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.LinksList
import be.misafen.library.newspapers.access.NewspapersAccessConsumer
import be.misafen.library.user.entity.OfferContext
import be.misafen.library.user.entity.PaywallAnalytics

import io.didomi.sdk.Log

class Tracker(private val analyticsManager: AnalyticsManager) {

    /**
     * Registration order is dispatch order. Duplicates are not checked, so adding one tracker
     * twice makes it receive each event twice.
     */
    private var trackers: MutableList<AnalyticsTracker> = mutableListOf()

    /**
     * This accepts Any and silently ignores objects that are not an AnalyticsTracker.
     */
    fun add(tracker: Any) {
        if (tracker is AnalyticsTracker) trackers.add(tracker)
    }

    fun track(event: EventInterface, vararg input: Any?) {
        if (trackers.isEmpty()) {
            Log.e("There is no tracker")
            return
        }

        // For USER_PROPERTIES the caller's inputs are replaced by the four access service
        // identifiers, so any arguments passed with that event are ignored.
        val list = if (FirebaseEvent.USER_PROPERTIES == event) listOf(
            NewspapersAccessConsumer.SERVICE_REPLICA,
            NewspapersAccessConsumer.SERVICE_LIGHT_REPLICA,
            EditorialAccessConsumer.SERVICE_NEWS,
            EditorialAccessConsumer.SERVICE_LIGHT_ENA,
        ) else input.asList()

        //parameters parsing
        val parameters = analyticsManager.parametersInputList(event, list)

        // dispatch to firebase, gemius etc...
        trackers.forEach {
            // Every tracker receives the same parameters map, computed once per call.
            it.track(event, parameters)
        }
    }

    fun trackShareFacebook(article: Article){
        track(be.misafen.library.editorial.analytics.FirebaseEvent.ARTICLE_SHARE_FACEBOOK, article)
        track(PianoEvent.ARTICLE_SHARE_FACEBOOK, article)
    }

    fun trackShareTwitter(article: Article){
        track(be.misafen.library.editorial.analytics.FirebaseEvent.ARTICLE_SHARE_TWITTER, article)
        track(PianoEvent.ARTICLE_SHARE_TWITTER, article)
    }

    fun trackShareWhatsApp(article: Article){
        track(be.misafen.library.editorial.analytics.FirebaseEvent.ARTICLE_SHARE_WHATSAPP, article)
        track(PianoEvent.ARTICLE_SHARE_WHATSAPP, article)
    }

    /**
     * No article is passed, so the parameters are built from an empty input list.
     */
    fun trackLinksList(article: Article){
        track(be.misafen.library.editorial.analytics.FirebaseEvent.ARTICLE_LINKS_LIST)
        track(PianoEvent.ARTICLE_CROSS_LINKING)
    }

    /**
     * The Firebase event gets only the ARTICLE offer context, while the Piano event gets the
     * version, url and title wrapped in PaywallAnalytics.
     */
    fun trackPaywallView(paywallVersion: String, article: Article){
        track(be.misafen.library.user.analytics.FirebaseEvent.SUBSCRIPTION_OFFER_VIEW_PAYWALL, OfferContext.ARTICLE)
        track(be.misafen.library.user.analytics.PianoEvent.PAYWALL_DISPLAY, PaywallAnalytics(paywallVersion, article.url, article.title))
    }

    fun trackPaywallSelect(paywallVersion: String, article: Article){
        track(
            be.misafen.library.user.analytics.FirebaseEvent.SUBSCRIPTION_OFFER_SELECT_PAYWALL,
            OfferContext.ARTICLE,
        )
        track(
            be.misafen.library.user.analytics.PianoEvent.PAYWALL_CLICK_SUBSCRIBE,
            PaywallAnalytics(paywallVersion, article.url, article.title),
        )
    }

    /**
     * This sends only the Piano event, with the article url as its single input.
     */
    fun trackCrossLinkingAlsoIn(article: Article) {
        track(PianoEvent.ARTICLE_CROSS_LINKING_ALSO_IN, article.url)
    }

    fun trackCrossLinking(linksList: LinksList, article: Article) {
        track(PianoEvent.ARTICLE_CROSS_LINKING, linksList, article.url)
    }

}
