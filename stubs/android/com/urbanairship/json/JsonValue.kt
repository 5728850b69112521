// Stand-in for the Airship SDK (not served by the registry): a JSON value built from a Java object.
package com.urbanairship.json

import org.json.JSONArray
import org.json.JSONObject

/** Holds null, a string, a number, a boolean, a JsonMap or a list of JsonValues. */
class JsonValue private constructor(private val value: Any?) {

    val isNull: Boolean
        get() = value == null

    /** The value when it is a string, otherwise null. */
    val string: String?
        get() = value as? String

    internal fun toJson(): Any = when (value) {
        null -> JSONObject.NULL
        is JsonMap -> value.toJsonObject()
        is List<*> -> JSONArray().apply { value.forEach { put((it as JsonValue).toJson()) } }
        else -> value
    }

    override fun equals(other: Any?): Boolean = other is JsonValue && value == other.value

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = when (val json = toJson()) {
        is String -> JSONObject.quote(json)
        else -> json.toString()
    }

    companion object {
        @JvmField
        val NULL = JsonValue(null)

        /**
         * Wraps null, String, Number, Boolean, Char, JsonValue, JsonMap, Map (string keys) and
         * collections / arrays of those. Anything else is refused with IllegalArgumentException.
         */
        @JvmStatic
        fun wrap(value: Any?): JsonValue = when (value) {
            null -> NULL
            is JsonValue -> value
            is JsonMap, is String, is Boolean -> JsonValue(value)
            is Char -> JsonValue(value.toString())
            is Number -> {
                val d = value.toDouble()
                require(!d.isNaN() && !d.isInfinite()) { "Invalid number for JSON: $value" }
                JsonValue(value)
            }
            is Map<*, *> -> JsonValue(JsonMap.newBuilder().apply {
                value.forEach { (k, v) ->
                    require(k is String) { "Only string map keys are accepted: $k" }
                    put(k, wrap(v))
                }
            }.build())
            is Collection<*> -> JsonValue(value.map { wrap(it) })
            is Array<*> -> wrap(value.toList())
            else -> throw IllegalArgumentException("Cannot wrap ${value.javaClass.name} as JSON")
        }
    }
}
