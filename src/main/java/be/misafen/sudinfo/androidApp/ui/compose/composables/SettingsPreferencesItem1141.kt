/*
 * Click handler that forwards to the optional callback and does nothing when it is null.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

internal class SettingsPreferencesItem1141(
  val itemTextClickCallback: (() -> Unit)?,
): Function0<Unit> {
  override operator fun invoke() {
    itemTextClickCallback?.invoke()
  }
}
