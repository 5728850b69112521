// Stand-in for the Didomi consent SDK (not served by the registry): the parameters of Didomi.initialize.
package io.didomi.sdk

/** The API key names the notice configuration; the stand-in keeps it for the web-view script. */
class DidomiInitializeParameters(
    val apiKey: String,
)
