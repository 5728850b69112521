/*
 * Hosts the Compose services list and sends each tapped Service to a destination chosen by its
 * serviceType, then reports the service's event to the analytics tracker. A service can open an
 * external app by deep link, a Custom Tab, or one of this package's two activities. The CTR
 * activity is the fallback whenever the external app cannot be opened.
 */
package be.misafen.sudinfo.androidApp.ui.services

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.platform.ComposeView
import be.misafen.library.core.logger.Logger
import be.misafen.sudinfo.androidApp.data.entity.Service
import be.misafen.sudinfo.androidApp.extensions.isAppInstalled
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.manager.ServicesManager
import be.misafen.sudinfo.androidApp.ui.compose.screens.facets.ServicesScreen
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.facet.FacetAwareFragment
import org.kodein.di.instance

open class ServicesFragment : FacetAwareFragment() {
    private val analyticsTracker: Tracker by instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                SudInfoTheme {
                    ServicesScreen(
                        navigateToService = { service ->
                            startWebViewActivity(service)
                            trackService(service)
                        }
                    )
                }
            }
        }
    }

    private fun startWebViewActivity(service: Service) {
        when (service.serviceType){
            ServicesManager.ServiceType.WEBVIEW_TV ->{

                // If the companion app is installed, its login deep link is tried first; otherwise
                // the download screen opens directly.
                if(requireActivity().isAppInstalled("be.misafen.cinetelerevue")){

                    val intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("cinetelerevue://login"))
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        Logger.e("Failed to open Ciné Télé revue using intent: ${intent.dataString}. Cause: ", e)
                        startActivity(ServicesCTRActivity.newInstance(requireActivity(),service))
                    }

                }else{
                    startActivity(ServicesCTRActivity.newInstance(requireActivity(),service))
                }
            }
            ServicesManager.ServiceType.CUSTOM_TAB -> {
                try {
                    val customTabsIntent = CustomTabsIntent.Builder()
                        .setShowTitle(true)
                        .build()
                    customTabsIntent.launchUrl(requireContext(), Uri.parse(service.url))
                } catch (e: Exception) {
                    Logger.e("Failed to open Custom Tab for URL: ${service.url}. Cause: ", e)
                }
            }
            else->
                startActivity(ServicesWebViewActivity.newIntent(requireActivity(), service))

        }

    }

    private fun trackService(service: Service) {
        analyticsTracker.track(service.event)
    }
}
