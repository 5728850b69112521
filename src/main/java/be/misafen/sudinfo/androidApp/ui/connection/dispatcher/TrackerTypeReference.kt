/*
 * Kodein type token that keeps the Tracker type available at runtime.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import be.misafen.sudinfo.androidApp.logic.analytics.Tracker

import org.kodein.type.TypeReference

internal class TrackerTypeReference : TypeReference<Tracker>()
