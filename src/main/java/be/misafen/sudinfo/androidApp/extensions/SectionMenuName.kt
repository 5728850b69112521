/*
 * Single-constant enum naming the standard section menu variant.
 */
package be.misafen.sudinfo.androidApp.extensions

enum class SectionMenuName {
    STANDARD
}
