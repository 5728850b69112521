// Stand-in for the Airship SDK (not served by the registry): an ordered map of JSON values.
package com.urbanairship.json

import org.json.JSONObject

class JsonMap private constructor(private val map: Map<String, JsonValue>) {

    operator fun get(key: String): JsonValue? = map[key]

    fun keySet(): Set<String> = map.keys

    internal fun toJsonObject(): JSONObject = JSONObject().apply {
        map.forEach { (key, value) -> put(key, value.toJson()) }
    }

    override fun equals(other: Any?): Boolean = other is JsonMap && map == other.map

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = toJsonObject().toString()

    class Builder internal constructor() {
        private val map = LinkedHashMap<String, JsonValue>()

        /** A null or JSON-null value removes the key. */
        fun put(key: String, value: JsonValue?): Builder = apply {
            if (value == null || value.isNull) map.remove(key) else map[key] = value
        }

        fun build(): JsonMap = JsonMap(LinkedHashMap(map))
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
