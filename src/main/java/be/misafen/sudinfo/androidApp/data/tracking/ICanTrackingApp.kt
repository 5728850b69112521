package be.misafen.sudinfo.androidApp.data.tracking

/**
 * Services related to loading the application and letting the library Piano know if the app can be tracked or not.
 */
interface ICanTrackingApp {
  /**
   * Function to check if a specific view has been seen twice and so it can't be tracked anymore.
   *
   * @param [viewId] its values can be: section_{sectionName} or bottomTab_{tabLabel}.
   * @return a boolean value to specify if a view can or not be tracked.
   */
  fun canTrackView(viewId: String): Boolean
}
