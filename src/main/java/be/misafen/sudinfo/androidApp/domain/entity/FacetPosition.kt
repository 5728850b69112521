/*
 * Wraps an Int position inline, keeping it distinct from plain integers.
 */
package be.misafen.sudinfo.androidApp.domain.entity

@JvmInline
value class FacetPosition(val pos: Int)
