/*
 * Kodein type token that keeps the DidomiManager type available at runtime for lookups.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager

import org.kodein.type.TypeReference

internal class DidomiManagerTypeReference : TypeReference<DidomiManager>()
