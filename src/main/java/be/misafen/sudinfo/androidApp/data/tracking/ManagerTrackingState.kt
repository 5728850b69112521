package be.misafen.sudinfo.androidApp.data.tracking

/**
 * Application's Object specifying what whe can track between the section screen and bottom navigation tabs.
 */
object ManagerTrackingState {
  /**
   * Separate instances give sections and bottom tabs independent counters, so one never resets the
   * other.
   */
  val sectionCanTrackState: ICanTrackingApp = CanTrack()
  val bottomTabsHelperCanTrackState: ICanTrackingApp = CanTrack()
}
