/*
 * Returns the stored deep-link URL through an IDeepLinkManager. The manager defaults to the
 * DeeplinkManager object, which SaveDeepLinkUseCase writes through by default.
 */
package be.misafen.sudinfo.androidApp.domain.usecases

import be.misafen.sudinfo.androidApp.domain.interfaces.IDeepLinkManager
import be.misafen.sudinfo.androidApp.domain.interfaces.IGetDeepLinkUseCase
import be.misafen.sudinfo.androidApp.manager.DeeplinkManager

class GetDeepLinkUseCase constructor(
	private val deepLinkManager: IDeepLinkManager = DeeplinkManager
) : IGetDeepLinkUseCase
{
	override operator fun invoke(): String
	{
		return deepLinkManager.getDeepLinkUrl()
	}
}
