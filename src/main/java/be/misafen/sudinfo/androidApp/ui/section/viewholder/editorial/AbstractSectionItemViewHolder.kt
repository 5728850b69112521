/*
 * Base for RecyclerView view holders that show editorial section items, including the ad slots
 * among them. It gets its push manager from the Kodein DI of the item view's context, and it looks
 * up ViewModels by string key in MyManagers. For ads, setFragments sets inSameFacet and
 * manageViewModel sets adViewModel, and both must run before canLoadAd. Placeholders are offered
 * both as a Compose composable and as a classic View inserted into a container. Bookmark tracking
 * sends screen and custom events through the push manager.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.data.manager.MyManagers
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.extensions.toFavoriteArticleModelEvent
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.section.viewmodel.AdViewModel
import be.misafen.sudinfo.androidApp.ui.section.viewmodel.ItemViewModel
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

abstract class AbstractSectionItemViewHolder(
    val itemView: View,
    val facetName: String = "default"
) : RecyclerView.ViewHolder(itemView),DIAware{

    /**
     * Resolved lazily from the item view's context, so the holder shares the DI scope of the
     * screen that hosts the list.
     */
    override val di by closestDI(itemView.context)

    /**
     * Lazy injection: the lookup happens on first use, not when the holder is constructed.
     */
    protected val pushManager by instance<IPushManager>()

    /**
     * Stays null until manageViewModel runs for this holder.
     */
    var adViewModel : AdViewModel? = null

    protected var facetFragmentFromActivity : Fragment? = null
    protected var facetFragmentFromAdapter : Fragment? = null
    /**
     * Starts false and changes only when setFragments can read a current facet from MainActivity.
     */
    protected var inSameFacet : Boolean = false

    protected var itemViewModel : ItemViewModel? = null

    /**
     * Empty hook that subclasses override to release resources when the holder is recycled.
     */
    open fun viewIsRecycled() {}

    /**
     * For some items in the recycler, a ViewModel is used
     * This method returns the ViewModel stored with the given key.
     */
    fun giveMeViewModel(key: String) : ViewModel? {
        return MyManagers.manager.fromKey(key)
    }
    /**
     * For some items in the recycler, a ViewModel is used
     * This method initializes the [itemViewModel] property with the ViewModel stored with the given key,
     * creating and saving a new one if none is found.
     */
    fun instantiateItemViewModel(key: String): Unit {
        // The safe cast treats a ViewModel of another type stored under the key as missing, so it
        // is replaced under the same key.
        itemViewModel = MyManagers.manager.fromKey(key) as? ItemViewModel
        if(itemViewModel == null){
            itemViewModel = ItemViewModel()
            MyManagers.manager.saveViewModel(key,itemViewModel!!)
        }
    }


    /**
     * The key joins facetName and the bound position, e.g. "default_3". A fresh AdViewModel is
     * built on every call and passed as the fallback. Call this while bound, because an unbound
     * holder has position -1. The hard cast throws if another type is stored under the key.
     */
    fun manageViewModel(){
        //Get or create the ad ViewModel for this facet and position
        adViewModel = MyManagers.adViewModelsManager.tryGetViewModel(
            "${facetName}_${bindingAdapterPosition}",
            AdViewModel(itemView.context)
        ) as AdViewModel
    }

    fun setFragments(context : Context, facet : Facet){
        //Compare the facet currently selected in the main activity with the given one
        val currentFacet = (context as? MainActivity)?.giveMeCurrentFragmentFacet()
        // If the context is not MainActivity or no facet is current, inSameFacet keeps its
        // previous value.
        if(currentFacet != null){
            this.inSameFacet = currentFacet.id == facet.id
        }
    }

    fun canLoadAd() : Boolean{
        // True only for the selected facet with no ad loaded yet. adViewModel must already be set
        // by manageViewModel, or the non-null assertion throws.
        if(this.inSameFacet && !adViewModel!!.isAlreadyLoaded.value){
            return true
        }
        return false
    }

    @Composable
    protected fun ShowPlaceholder(show: Boolean){
        // When show is false, nothing is emitted and the slot takes no space.
        if(show) {
            Column(
                Modifier.defaultMinSize(minHeight = dimensions.dimen_50),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    stringResource(R.string.settingsDevMode_stage_ads).uppercase(),
                    color = Color.LightGray
                )
            }
        }
    }


    abstract fun display(fragment : Fragment, sectionItem : SectionItem)


    /**
     * Replaces the content of the container with a placeholder text
     */
    protected fun managePlaceHolder(viewGroup : ViewGroup, minHeight: Int){
        // Clears the container so the placeholder becomes its only child.
        if(viewGroup.childCount != 0){
            viewGroup.removeAllViews()
        }
        val editText = AppCompatTextView(viewGroup.context)
        // The height is fixed to minHeight in pixels, not a minimum.
        editText.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            minHeight
        )
        editText.gravity = Gravity.CENTER
        editText.text = editText.context.resources.getText(R.string.settingsDevMode_stage_ads)
        editText.setTextColor(editText.context.getColor(R.color.grey8))
        viewGroup.addView(editText)
    }

    /**
     * Method to track bookmarked article in section.
     */
    protected fun airshipTrackScreenBookmarked(freeAccess: Boolean) {
        itemView.context?.let {
            // The check is made on the context and then it is cast, so non-Activity contexts skip
            // tracking.
            if(itemView.context is Activity) {
                val activity = it as Activity
                // freeAccess true logs "nb_favorite_free", otherwise "nb_favorite_premium".
                if (freeAccess) {
                    pushManager.trackScreen(
                        "nb_favorite_free",
                        activity.application
                    )
                } else {
                    pushManager.trackScreen(
                        "nb_favorite_premium",
                        activity.application
                    )
                }
            }
        }
    }

    /**
     * Method to send the bookmarked article custom event.
     */
    protected fun sendAirshipSendCustomEvents(article: Article){
        // The article is mapped to a favorite-article event before sending.
        pushManager.sendCustomEvent(
            article.toFavoriteArticleModelEvent()
        )
    }
}
