/*
 * Base for the app's fragments: it takes its dependencies from the nearest Kodein container and
 * offers no-op hooks for subclasses. onClickItem saves positions and marks a click. A later
 * refreshAdsAndAnalytics, with the refresh build flag on, refreshes ad and analytics once and then
 * clears that mark.
 */
package be.misafen.sudinfo.androidApp.ui

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController

import be.misafen.library.core.utils.getApplication
import be.misafen.sudinfo.BuildConfig
import be.misafen.sudinfo.androidApp.Application
import be.misafen.sudinfo.androidApp.entity.ItemPositions

import com.google.android.material.snackbar.Snackbar

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI

open class BaseFragment : Fragment(), DIAware {
    override val di: DI by closestDI()

    protected var itemPositions: ItemPositions? = null
    protected var viewLoaded = false
    protected var clickFromItem = false

    /**
     * Enabled from creation; once registered with a dispatcher it pops the navigation back stack,
     * and does nothing while the view is null.
     */
    val popStackCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                view?.findNavController()?.popBackStack()
            }
        }

    open fun canPreload() = true

    fun canSimplifyOnboarding() =
        if (getApplication() is Application) {
            (getApplication() as Application).firebaseRemoteConfigHelper.canSimplifyOnboarding
        } else {
            false
        }

    open fun loadView() {
        // Do nothing by default
    }

    open fun refreshAd() {
        // Do nothing by default
    }

    open fun refreshAnalytics() {
        // Do nothing by default
    }

    open fun savePositions() {
        // Do nothing by default
    }

    fun buildErrorSnackBar(message: Int) {
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
    }

    fun setLoadingState(isLoading: Boolean) {
        (activity as? BaseActivity)?.isLoading = isLoading
    }

    open fun onClickItem() {
        savePositions()
        clickFromItem = true
    }

    open fun resetAdPositions() {
        itemPositions = null
    }

    /**
     * Flips the flag instead of clearing it; when called from refreshAdsAndAnalytics the flag is
     * always true beforehand, so it ends false.
     */
    open fun resetClickFromItem() {
        clickFromItem = clickFromItem.not()
    }

    /**
     * A second call without a new item click does nothing, since the flag was already reset.
     */
    open fun refreshAdsAndAnalytics() {
        if (clickFromItem && BuildConfig.FEATURE_FLAG_REFRESH) {
            refreshAd()
            refreshAnalytics()
            resetClickFromItem()
        }
    }

    open fun saveViewLoaded(value: Boolean) {
        viewLoaded = value
    }
}
