/*
 * Holds an optional identifier and start screen action, both null by default.
 */
package be.misafen.sudinfo.androidApp.domain.entity

import be.misafen.sudinfo.androidApp.domain.enums.StartScreen

data class ChoiceHomeScreen(
    val identifier: String? = null,
    val action: StartScreen? = null,
)
