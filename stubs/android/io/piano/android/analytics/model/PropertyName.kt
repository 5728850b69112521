// Stand-in for Piano Analytics (not served by the registry): the name of an event property.
package io.piano.android.analytics.model

class PropertyName(val key: String) {
    init {
        require(key.isNotBlank()) { "Property name must not be blank" }
    }

    override fun equals(other: Any?): Boolean = other is PropertyName && key == other.key

    override fun hashCode(): Int = key.hashCode()

    override fun toString(): String = key
}
