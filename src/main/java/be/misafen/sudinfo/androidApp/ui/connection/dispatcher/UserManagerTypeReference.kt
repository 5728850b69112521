/*
 * Kodein type token that keeps the UserManager type available at runtime.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import be.misafen.library.user.UserManager

import org.kodein.type.TypeReference

internal class UserManagerTypeReference : TypeReference<UserManager>()
