/*
 * Base view model that finds its Kodein container through the application context rather than an
 * activity, and lazily injects UserManager for subclasses.
 */
package be.misafen.sudinfo.androidApp.ui

import android.content.Context

import androidx.lifecycle.ViewModel

import be.misafen.library.user.UserManager

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

abstract class BaseViewModel(context: Context) : ViewModel(), DIAware {
    override val di: DI by closestDI(context.applicationContext)

    protected val userManager: UserManager by instance()
}
