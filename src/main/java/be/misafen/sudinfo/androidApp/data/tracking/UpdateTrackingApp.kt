package be.misafen.sudinfo.androidApp.data.tracking

/**
 * It is a class to implement [IUpdateTrackingApp] in order to manage the State of the HashMap depending on what the user has seen between sections screen and bottom navigation tabs.
 *
 * @property previousViewId: saves the previous view.
 * @property views: represents the tracking variable.
 */
class UpdateTrackingApp : IUpdateTrackingApp {

  /**
   * It starts empty, so the first non-empty viewId counts as a change of view.
   */
  private var previousViewId: String = ""
  val views = HashMap<String, Int>()

  /**
   * Helper to update the HashMap [views].
   *
   * @param [item]: represents the viewId allowed to be tracked in Piano.
   */
  private fun manageItem(item: String) {
    if (views[item] != null) {
      views[item] = views[item]!!.plus(1)
    } else {
      views[item] = 1
    }
  }

  /**
   * Helper to register the last view id seen.
   *
   * @param [tag]: the viewId passed from [update] when calling for this function.
   */
  private fun savePreviousViewId(tag: String) {
    previousViewId = tag
  }

  /**
   * Function to update the [views] HashMap based on the [viewId] received.
   *
   * @param [viewId] its value may be: section_{sectionName} or bottomTab_{tabLabel}.
   */
  override fun update(viewId: String) {
    if (previousViewId != viewId) {
      // Changing view zeroes every known counter but keeps the keys. Example: a, a, b, a gives
      // a=1, a=2, then b=1 with a=0, then a=1 again.
      views.keys.forEach { views[it] = 0 }
      manageItem(item = viewId)
    } else {
      // The same view in a row only increments, so a then a leaves a at 2.
      manageItem(item = viewId)
    }
    savePreviousViewId(tag = viewId)
  }
}
