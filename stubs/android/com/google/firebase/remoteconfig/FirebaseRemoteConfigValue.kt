// Stand-in for Firebase Remote Config (not served by the registry): one parameter's value, read as the type the caller needs.
package com.google.firebase.remoteconfig

interface FirebaseRemoteConfigValue {
    /** "true"/"1"/"yes"/"on" and "false"/"0"/"no"/"off"/"" (any case); anything else throws IllegalArgumentException. */
    fun asBoolean(): Boolean

    /** 0 for the empty value; a non-number throws IllegalArgumentException. */
    fun asLong(): Long

    fun asString(): String
}

internal class StandInConfigValue(private val value: String) : FirebaseRemoteConfigValue {

    override fun asBoolean(): Boolean = when (value.trim().lowercase()) {
        "true", "1", "yes", "on" -> true
        "false", "0", "no", "off", "" -> false
        else -> throw IllegalArgumentException("[Value: $value] cannot be converted to a boolean.")
    }

    override fun asLong(): Long {
        if (value.isEmpty()) return 0L
        return value.trim().toLongOrNull()
            ?: value.trim().toDoubleOrNull()?.toLong()
            ?: throw IllegalArgumentException("[Value: $value] cannot be converted to a long.")
    }

    override fun asString(): String = value

    override fun toString(): String = value
}
