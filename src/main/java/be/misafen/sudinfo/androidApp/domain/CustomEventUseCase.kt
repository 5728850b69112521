/*
 * Turns a ModelEvent into an AnalyticsEvent by delegating to the toAnalyticsEvent extension, and
 * as an invoke operator it can be called like a function.
 */
package be.misafen.sudinfo.androidApp.domain

import be.misafen.sudinfo.androidApp.domain.entity.AnalyticsEvent
import be.misafen.sudinfo.androidApp.domain.entity.ModelEvent
import be.misafen.sudinfo.androidApp.domain.usecases.IAppUseCase
import be.misafen.sudinfo.androidApp.extensions.toAnalyticsEvent

/**
 * UseCase for sending custom events.
 */
class CustomEventUseCase: IAppUseCase {
  override operator fun invoke(model: ModelEvent): AnalyticsEvent {
    return model.toAnalyticsEvent()
  }
}
