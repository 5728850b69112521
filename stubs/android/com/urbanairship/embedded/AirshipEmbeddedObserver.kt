// Stand-in for the Airship SDK (not served by the registry): watches an embedded content slot; no content arrives without the Airship service.
package com.urbanairship.embedded

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class AirshipEmbeddedObserver(val embeddedId: String) {

    /** The content ready for this slot: always the empty list here, so callers show their fallback. */
    val embeddedViewInfoFlow: Flow<List<AirshipEmbeddedInfo>> = flowOf(emptyList())
}
