package be.misafen.sudinfo.androidApp.data.tracking

/**
 * Services related to managing views in order to select those which are allowed to be tracked (like clicks on section screen, like clicks on bottom navigation tabs).
 */
interface IUpdateTrackingApp {
  /**
   * Function to update the HashMap depending on the value passed as argument.
   *
   * @param [viewId] its values can be: section_{sectionName} or bottomTab_{tabLabel}.
   */
  fun update(viewId: String)
}
