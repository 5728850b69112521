package be.misafen.library.newspapers.rest.replica

import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.newspapers.NewspapersAnalyticsConsumer
import be.misafen.library.newspapers.dev.DevFlag
import be.misafen.library.newspapers.entity.NewspapersConfig

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.eagerSingleton
import org.kodein.di.instance
import org.kodein.di.provider

private const val HOST = "https://www.sudinfo.be"
private const val STAGE_HOST = "https://www.stage.sudinfo.be"
private const val EDITIONS_PATH = "/replica/editions.xml"

/**
 * The replica back end of the kiosk: where its newspaper list is (the stage back end with
 * [DevFlag.STAGE_NEWSPAPERS] on), and the kiosk's analytics consumer.
 */
val newspapersReplicaModule = DI.Module("newspapersReplica") {
    bind<NewspapersConfig>() with provider {
        val host = if (instance<DevFlagsManager>().isEnabled(DevFlag.STAGE_NEWSPAPERS)) STAGE_HOST else HOST
        // the back end's own URL: the request (VolleyManager) sends it through Backend.url
        NewspapersConfig(url = "$host$EDITIONS_PATH")
    }
    bind<NewspapersAnalyticsConsumer>() with eagerSingleton { NewspapersAnalyticsConsumer(instance()) }
}
