/*
 * Tags that mark clickable spans in annotated text for legal and help links.
 */
package be.misafen.sudinfo.androidApp.domain.enums

enum class AnnotatedStringTags {
    CGU, CGV, DATA_POLICY,CHARLOTTE_FAQ
}
