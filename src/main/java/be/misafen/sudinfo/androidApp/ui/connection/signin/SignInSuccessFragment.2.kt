package be.misafen.sudinfo.androidApp.ui.connection.signin

/**
 * File-private, so these names are visible only inside this file.
 */
private const val ORANGE_PROCESS = "orange_process"
private const val CHARLOTTE_PROCESS = "charlotte_process"
