/*
 * Gives any holder built from a Context lazy access to the user, Cxense and Didomi managers
 * through Kodein, plus a Firebase Analytics instance fetched as soon as it is constructed.
 */
package be.misafen.sudinfo.androidApp.ui.newspaper

import android.content.Context
import be.misafen.library.user.UserManager
import be.misafen.sudinfo.androidApp.logic.analytics.CxenseManager
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import com.google.firebase.analytics.FirebaseAnalytics
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class CommonInjector(val context: Context) : DIAware {

    /**
     * Each manager is looked up lazily on first access from the DI container below, so building
     * this object does not resolve them.
     */
    val userManager: UserManager by instance()
    val cXenseManager: CxenseManager by instance()
    val didomiManager: DidomiManager by instance()

    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override val di: DI by closestDI(context.applicationContext)

}
