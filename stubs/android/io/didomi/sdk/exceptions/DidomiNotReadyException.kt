// Stand-in for the Didomi consent SDK (not served by the registry): thrown when consent is read before the SDK is ready.
package io.didomi.sdk.exceptions

class DidomiNotReadyException(message: String = "Didomi SDK is not ready") : Exception(message)
