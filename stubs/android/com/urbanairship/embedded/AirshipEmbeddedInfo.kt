// Stand-in for the Airship SDK (not served by the registry): one embedded content item ready for a slot.
package com.urbanairship.embedded

class AirshipEmbeddedInfo(val embeddedId: String)
