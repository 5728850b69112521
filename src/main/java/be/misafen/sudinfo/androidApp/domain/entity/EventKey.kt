/*
 * Wraps an event key string in an inline class, distinct from plain strings.
 */
package be.misafen.sudinfo.androidApp.domain.entity

@JvmInline
value class EventKey(val value: String)
