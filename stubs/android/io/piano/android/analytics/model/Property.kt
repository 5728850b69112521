// Stand-in for Piano Analytics (not served by the registry): one named value of an event.
package io.piano.android.analytics.model

class Property(val name: PropertyName, val value: String) {
    override fun toString(): String = "$name=$value"
}
