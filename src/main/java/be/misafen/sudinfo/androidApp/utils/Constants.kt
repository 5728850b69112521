/*
 * Shared UI tuning constants.
 */
package be.misafen.sudinfo.androidApp.utils

// UI
const val SMALL_DEVICE_HEIGHT = 400

const val CUBE_SWIPE_VISCOSITY_FACTOR = 5
