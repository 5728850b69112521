package be.misafen.sudinfo.androidApp.data.tracking

/**
 * It is a class to implement [ICanTrackingApp], using [IUpdateTrackingApp], in order to know if the user can track a specific view.
 */
class CanTrack : ICanTrackingApp {

  private val updateTrackingApp: IUpdateTrackingApp = UpdateTrackingApp()

  /**
   * It embodies [ICanTrackingApp.canTrackView] in order to call [IUpdateTrackingApp.update] and then to check if a specific view has been visited twice so it can't be tracked.
   *
   * @param [viewId] its value may be: section_{sectionName} or bottomTab_{tabLabel}.
   * @return a boolean value to specify if a view can or not be tracked.
   */
  override fun canTrackView(viewId: String): Boolean {
    updateTrackingApp.update(viewId)
    // The cast holds only because the field is always built as UpdateTrackingApp. update has just
    // stored this key, so the fallback of 1 is not reached.
    val views = (updateTrackingApp as UpdateTrackingApp).views[viewId] ?: 1
    // Example: first visit gives 1 and is tracked, while repeating the same view gives 2 and is
    // not.
    return views < 2
  }
}
