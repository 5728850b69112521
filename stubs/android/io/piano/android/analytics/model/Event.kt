// Stand-in for Piano Analytics (not served by the registry): an analytics event and its properties.
package io.piano.android.analytics.model

class Event private constructor(val name: String, val properties: List<Property>) {

    /** A property added twice under the same name keeps the last value. */
    class Builder(private val name: String) {
        private val properties = LinkedHashMap<PropertyName, Property>()

        fun properties(vararg properties: Property): Builder = apply {
            properties.forEach { this.properties[it.name] = it }
        }

        fun build(): Event = Event(name, properties.values.toList())
    }

    override fun toString(): String = "Event($name, $properties)"
}
