/*
 * A member-less singleton whose identity alone serves as a marker value.
 */
package be.misafen.sudinfo.androidApp.event

object FactoriesLoadedEvent
