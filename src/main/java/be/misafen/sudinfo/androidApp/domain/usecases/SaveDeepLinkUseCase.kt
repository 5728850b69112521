/*
 * Hands a deep-link URI to an IDeepLinkManager, by default the DeeplinkManager object that
 * GetDeepLinkUseCase reads from.
 */
package be.misafen.sudinfo.androidApp.domain.usecases

import be.misafen.sudinfo.androidApp.domain.interfaces.IDeepLinkManager
import be.misafen.sudinfo.androidApp.domain.interfaces.ISaveDeepLinkUseCase
import be.misafen.sudinfo.androidApp.manager.DeeplinkManager

class SaveDeepLinkUseCase constructor(
	private val deepLinkManager: IDeepLinkManager = DeeplinkManager
) : ISaveDeepLinkUseCase
{
	override operator fun invoke(uri: String)
	{
		// The string is passed on as given, with no check made here.
		deepLinkManager.saveDeepLinkUrl(uri)
	}

}
