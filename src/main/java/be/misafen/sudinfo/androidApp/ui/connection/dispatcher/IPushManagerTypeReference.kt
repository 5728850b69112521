/*
 * Kodein type token that keeps the IPushManager type available at runtime for lookups.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager

import org.kodein.type.TypeReference

internal class IPushManagerTypeReference : TypeReference<IPushManager>()
