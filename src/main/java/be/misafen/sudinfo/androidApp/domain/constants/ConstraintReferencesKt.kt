/*
 * Plain lowercase string identifiers kept in one file; the JvmName annotation names the Java
 * facade class ConstraintReferencesKt.
 */
@file:JvmName("ConstraintReferencesKt")

package be.misafen.sudinfo.androidApp.domain.constants

const val INFO_REFERENCE = "info"
const val TEXT_REFERENCE = "text"
const val LABEL_REFERENCE = "label"
const val BUTTON_REFERENCE = "button"
const val TITLE_REFERENCE = "title"
const val COMPONENT_REFERENCE = "component"
const val IMAGE_REFERENCE = "image"
const val SUB_TITLE_REFERENCE = "subtitle"
/**
 * The two separator references have distinct values, so both can be used together without their
 * names clashing.
 */
const val SEPARATOR_ONE_REFERENCE = "separator_one"
const val SEPARATOR_TWO_REFERENCE = "separator_two"
const val LOGO_REFERENCE = "logo"
const val SIGN_IN_REFERENCE = "signin"
const val SIGN_UP_REFERENCE = "signup"
const val CONTAINER_REFERENCE = "container"
const val EMBEDDED_REFERENCE = "embedded"
const val DESCRIPTION_REFERENCE = "description"
const val COLLECTION_REFERENCE = "collection"
const val TOOLBAR_REFERENCE = "toolbar"
