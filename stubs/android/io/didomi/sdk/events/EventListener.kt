// Stand-in for the Didomi consent SDK (not served by the registry): a listener base class whose methods do nothing.
package io.didomi.sdk.events

import io.didomi.sdk.functionalinterfaces.DidomiEventListener

/** Subclasses override only the events they need; every other event is ignored. */
open class EventListener : DidomiEventListener
