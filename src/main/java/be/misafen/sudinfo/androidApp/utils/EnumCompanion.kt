/*
 * A base for companions that look up a value by key in a fixed map and return null for unknown
 * keys.
 */
package be.misafen.sudinfo.androidApp.utils

open class EnumCompanion<T, V>(private val valueMap: Map<T, V>) {
    fun fromString(type: T): V? {
        return valueMap[type]
    }
}
