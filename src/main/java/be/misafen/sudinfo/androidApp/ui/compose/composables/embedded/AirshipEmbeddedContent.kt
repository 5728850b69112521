package be.misafen.sudinfo.androidApp.ui.compose.composables.embedded

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.urbanairship.embedded.AirshipEmbeddedObserver
import com.urbanairship.embedded.AirshipEmbeddedView

@Composable
fun AirshipEmbeddedContent(
    embeddedId: String,
    funcSuccess: @Composable () -> Unit, // Lambda pour afficher l'UI si l'embedding réussit
    fallback: @Composable () -> Unit,    // Lambda pour afficher l'UI de secours
    retryDelayMs: Long = 1000L,          // Délai entre les tentatives de réessai
    maxRetries: Int = 5,                 // Nombre maximal de réessais
    modifier: Modifier = Modifier
) {

    // remember keeps these counters across recompositions only while this composable stays in
    // composition.
    var retryCount by remember { mutableStateOf(0) }
    var shouldRetry by remember { mutableStateOf(true) }

    // Observer l'état de l'embedding
    val embeddedInfo by AirshipEmbeddedObserver(embeddedId).embeddedViewInfoFlow.collectAsState(initial = emptyList())

    // Keyed on retryCount, so each increment restarts this effect and forms the retry loop. A new
    // embeddedInfo value cancels a pending delay. With the defaults, that is five waits of 1000
    // ms, about 5 s, before the fallback.
    LaunchedEffect(embeddedInfo, retryCount) {
        if (embeddedInfo.isEmpty() && retryCount < maxRetries && shouldRetry) {
            // Réessayer après un délai
            kotlinx.coroutines.delay(retryDelayMs)
            retryCount++
        } else {
            // shouldRetry is never set back to true, so once cleared no further retries start.
            shouldRetry = false // Arrêter le réessai après le succès ou l'échec final
        }
    }

    // Afficher l'embedding si les données sont disponibles
    if (embeddedInfo.isNotEmpty() && retryCount <= maxRetries) {
        funcSuccess()

        val context = LocalContext.current
        // factory runs once, so a later change of embeddedInfo[0].embeddedId does not rebuild the
        // view.
        AndroidView(
            factory = {
                AirshipEmbeddedView(context, embeddedId = embeddedInfo[0].embeddedId).apply {
                    layoutParams = android.view.ViewGroup.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            },
            modifier = modifier.fillMaxWidth()
        )

    }
    else if (!shouldRetry) {
        // While retries are still pending, neither branch renders anything.
        fallback()
    }
}
