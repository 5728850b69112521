/*
 * Binds a section item to a Compose marketing widget whose tap opens the subscriptions screen with
 * OfferContext.OTHER. display stores the host activity first, then sets the content inside
 * SudInfoTheme; the click lambda reads that stored activity only when tapped.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.widget

import android.app.Activity
import android.view.View

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

import be.misafen.library.editorial.entity.SectionItem
import be.misafen.library.user.entity.OfferContext
import be.misafen.sudinfo.androidApp.ui.compose.composables.widgets.MarketingWidget
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractSectionItemViewHolder
import be.misafen.sudinfo.androidApp.ui.subscription.activity.SubscriptionsActivity

import org.kodein.di.DI
import org.kodein.di.android.closestDI

class WidgetMarketingViewHolder(itemView: View) : AbstractSectionItemViewHolder(itemView) {
    private lateinit var activity: Activity

    override val di: DI by closestDI(itemView.context)

    override fun display(fragment: Fragment, sectionItem: SectionItem) {
        // If itemView is not a ComposeView, the safe cast skips setContent, so the activity is
        // stored but nothing is drawn.
        activity = fragment.requireActivity()
        (itemView as? ComposeView)?.setContent {
            SudInfoTheme {

                // Keyed on this holder, the same lambda is reused across recompositions. It reads
                // the activity field at tap time, so a rebind from another fragment is still used.
                val onClick = remember(this@WidgetMarketingViewHolder) {
                    {
                        val intent = SubscriptionsActivity.newIntent(activity, OfferContext.OTHER)
                        activity.startActivity(intent)
                    }
                }
                MarketingWidget(
                    onClick
                )
            }
        }
    }
}
