/*
 * Declares an invokable contract that turns a ModelEvent into an AnalyticsEvent.
 */
package be.misafen.sudinfo.androidApp.domain.usecases

import be.misafen.sudinfo.androidApp.domain.entity.AnalyticsEvent
import be.misafen.sudinfo.androidApp.domain.entity.ModelEvent

interface IAppUseCase
{
	operator fun invoke(model: ModelEvent): AnalyticsEvent
}
