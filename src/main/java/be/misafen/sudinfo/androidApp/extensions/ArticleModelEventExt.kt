/*
 * Converts a ModelEvent in two steps. First, its fields are copied into the matching
 * ArticleEventProperties subtype. Second, those properties are paired with an event name from
 * CustomEventNameEnum to form an AnalyticsEvent. The properties can then be serialized with the
 * toJsonMap in ArticleEventPropertiesExt. Both when expressions list all five ModelEvent subtypes
 * and have no else branch.
 */
package be.misafen.sudinfo.androidApp.extensions

import be.misafen.sudinfo.androidApp.domain.entity.AnalyticsEvent
import be.misafen.sudinfo.androidApp.domain.entity.ArticleEventProperties
import be.misafen.sudinfo.androidApp.domain.entity.ModelEvent
import be.misafen.sudinfo.androidApp.domain.enums.CustomEventNameEnum

/**
 * Most fields are copied under the same names. Only the date field is renamed: it becomes
 * confirmDate for payments and viewDate for forms.
 */
fun ModelEvent.toArticleEventProperties(): ArticleEventProperties {
    return when (this) {
        is ModelEvent.ArticleEvent -> {
            ArticleEventProperties.Article(
                title = this.title,
                category = this.category,
                url = this.url,
                paid = this.paid
            )
        }
        is ModelEvent.FavoriteArticleEvent -> {
            ArticleEventProperties.Favorite(
                title = this.title,
                category = this.category,
                url = this.url,
                paid = this.paid
            )
        }
        is ModelEvent.SharedArticleEvent -> {
            ArticleEventProperties.Share(
                title = this.title,
                category = this.category,
                url = this.url,
                paid = this.paid
            )
        }
        is ModelEvent.PaymentEvent -> {
            ArticleEventProperties.Payment(
                offerLabel = this.offerLabel,
                offerPrice = this.offerPrice,
                confirmDate = this.date
            )
        }
        is ModelEvent.FormEvent -> {
            ArticleEventProperties.Form(
                offerLabel = this.offerLabel,
                offerPrice = this.offerPrice,
                viewDate = this.date
            )
        }
    }
}

/**
 * Each branch picks the event name for its subtype and calls toArticleEventProperties, which
 * dispatches on the subtype again. For example, a FavoriteArticleEvent produces the FAVORITE key
 * together with Favorite properties holding the same title, category, url and paid values.
 */
fun ModelEvent.toAnalyticsEvent(): AnalyticsEvent {
    return when (this) {
        is ModelEvent.ArticleEvent -> {
            AnalyticsEvent(
                eventName = CustomEventNameEnum.ARTICLE.key,
                properties = this.toArticleEventProperties()
            )
        }
        is ModelEvent.FavoriteArticleEvent -> {
            AnalyticsEvent(
                eventName = CustomEventNameEnum.FAVORITE.key,
                properties = this.toArticleEventProperties()
            )
        }
        is ModelEvent.SharedArticleEvent -> {
            AnalyticsEvent(
                eventName = CustomEventNameEnum.SHARE.key,
                properties = this.toArticleEventProperties()
            )
        }
        is ModelEvent.PaymentEvent -> {
            AnalyticsEvent(
                eventName = CustomEventNameEnum.PAYMENT.key,
                properties = this.toArticleEventProperties()
            )
        }
        is ModelEvent.FormEvent -> {
            AnalyticsEvent(
                eventName = CustomEventNameEnum.FORM.key,
                properties = this.toArticleEventProperties()
            )
        }
    }
}
