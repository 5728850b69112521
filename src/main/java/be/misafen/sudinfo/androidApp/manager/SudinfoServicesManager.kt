/*
 * Supplies the app's fixed catalogue of services and registers that supplier with Kodein. The
 * companion's module binds ServicesManager to one SudinfoServicesManager, so every consumer asking
 * the container for a ServicesManager gets the same instance. getServices then resolves localised
 * texts through whatever Context the caller passes, so one shared instance can serve callers with
 * different resources. The manager keeps no fields, so sharing it needs no coordination between
 * callers.
 */
package be.misafen.sudinfo.androidApp.manager

import android.content.Context

import be.misafen.library.analytics.PianoEvent
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.data.entity.Service
import be.misafen.sudinfo.androidApp.manager.ServicesManager.ServiceType.WEBVIEW_MISAFEN
import be.misafen.sudinfo.androidApp.manager.ServicesManager.ServiceType.WEBVIEW_STANDARD
import be.misafen.sudinfo.androidApp.manager.ServicesManager.ServiceType.WEBVIEW_TV

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/**
 * Takes no constructor arguments and keeps no fields, which lets the singleton binding create it
 * without resolving any other dependency and keeps every getServices result independent of earlier
 * calls.
 */
class SudinfoServicesManager : ServicesManager {

    companion object {
        /**
         * With allowSilentOverride set to false, another module that binds ServicesManager again
         * must declare the override explicitly, or Kodein rejects it when the container is built,
         * so this stays the only implementation unless something opts in.
         */
        val module = DI.Module("services", allowSilentOverride = false) {
            // The singleton is created on first retrieval and reused for the container's lifetime,
            // so every injection point shares one manager.
            bind<ServicesManager>() with singleton { SudinfoServicesManager() }
        }
    }

    /**
     * Builds a new list of eight entries on every call, in this order. Texts are read through the
     * given context, so they follow that context's resources and locale. Each entry pairs a
     * webview type with name, description and the conf_service_* string, then a colour, an icon
     * and a PianoEvent. Only the TV programme uses WEBVIEW_TV, and only shopping and the club use
     * WEBVIEW_MISAFEN.
     */
    override fun getServices(context: Context) = listOf(
        Service(
            WEBVIEW_STANDARD,
            context.getString(R.string.services_weather_name),
            context.getString(R.string.services_weather_description),
            context.getString(R.string.conf_service_weather),
            R.color.blue_light,
            R.drawable.ic_weather,
            PianoEvent.SERVICE_WEATHER
        ),
        Service(
            WEBVIEW_STANDARD,
            context.getString(R.string.services_cinema_name),
            context.getString(R.string.services_cinema_description),
            context.getString(R.string.conf_service_cinema),
            R.color.blue_dark,
            R.drawable.ic_cinema,
            PianoEvent.SERVICE_CINEMA
        ),
        Service(
            WEBVIEW_TV,
            context.getString(R.string.services_tvProgram_name),
            context.getString(R.string.services_tvProgram_description),
            context.getString(R.string.conf_service_tvProgram),
            R.color.orange,
            R.drawable.ic_ctr,
            PianoEvent.SERVICE_PROGRAM_TV
        ),
        Service(
            WEBVIEW_STANDARD,
            context.getString(R.string.services_astrology_name),
            context.getString(R.string.services_astrology_description),
            context.getString(R.string.conf_service_astrology),
            R.color.purple,
            R.drawable.ic_astrology,
            PianoEvent.SERVICE_ASTROLOGY
        ),
        Service(
            WEBVIEW_STANDARD,
            context.getString(R.string.services_traffic_name),
            context.getString(R.string.services_traffic_description),
            context.getString(R.string.conf_service_traffic),
            R.color.green_light,
            R.drawable.ic_traffic,
            PianoEvent.SERVICE_TRAFIC
        ),
        Service(
            WEBVIEW_MISAFEN,
            context.getString(R.string.services_shopping_name),
            context.getString(R.string.services_shopping_description),
            context.getString(R.string.conf_service_shopping),
            R.color.services_shopping,
            R.drawable.ic_shopping,
            PianoEvent.SERVICE_SHOPPING
        ),
        Service(
            WEBVIEW_STANDARD,
            context.getString(R.string.services_out_name),
            context.getString(R.string.services_out_description),
            context.getString(R.string.conf_service_out),
            R.color.pink,
            R.drawable.ic_out,
            PianoEvent.SERVICE_OUT
        ),
        Service(
            WEBVIEW_MISAFEN,
            context.getString(R.string.services_clubSudinfo_name),
            context.getString(R.string.services_clubSudinfo_description),
            context.getString(R.string.conf_service_clubSudinfo),
            R.color.services_club_sudinfo,
            R.drawable.ic_club_sudinfo,
            PianoEvent.SERVICE_CLUB_SUDINFO
        )
    )
}
