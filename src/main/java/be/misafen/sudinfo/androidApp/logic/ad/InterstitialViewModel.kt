/*
 * Derives the user's member-status string for ad targeting from the UserManager, which is resolved
 * through DI on the application context.
 */
package be.misafen.sudinfo.androidApp.logic.ad

import androidx.lifecycle.ViewModel
import be.misafen.library.core.utils.application
import be.misafen.library.editorial.access.EditorialAccessConsumer
import be.misafen.library.user.UserManager
import be.misafen.sudinfo.androidApp.entity.UserStatus
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class InterstitialViewModel : ViewModel(), DIAware {

    override val di by closestDI(application.applicationContext)

    private val userManager by instance<UserManager>()

    /**
     * A logged-out user is anonymous. A logged-in user with access to either the news or light ENA
     * service counts as subscribed. Anyone else is not subscribed.
     */
    fun getUserStatus(): String {
        return if (!userManager.isLogged) {
            UserStatus.STATUS_ANONYMOUS.toString()
        } else if (userManager.isLogged && (userManager.hasAccessToService(EditorialAccessConsumer.SERVICE_NEWS) || userManager.hasAccessToService(
                EditorialAccessConsumer.SERVICE_LIGHT_ENA
            ))
        ) {
            UserStatus.STATUS_SUBSCRIBED.toString()
        } else UserStatus.STATUS_NOT_SUBSCRIBED.toString()
    }
}
