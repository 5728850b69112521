/*
 * Takes a snapshot of the constraint layout scope's current container and routes it using shared
 * state: start and end begin null and are filled together on the first call, and the channel
 * receives each later set.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class SettingsPreferencesItemLambda18ConstraintLayout11(
  public val scope: ConstraintLayoutScope,
  public val start: MutableState<RawConstraintSet?>,
  public val end: MutableState<RawConstraintSet?>,
  public val channel: Channel<RawConstraintSet>,
) : Function0<Unit> {
  // Seeds start/end on the first run, afterwards sends each new constraint set through the channel.
  public override fun invoke(): Unit {
    // The clone stays unchanged when the scope is rebuilt after this call.
    val constraintSet = RawConstraintSet(scope.containerObject.clone())
    if (start.value != null && end.value != null) channel.trySend(constraintSet)
    else {
      start.value = constraintSet
      // end reuses start's instance, so both start out equal.
      end.value = start.value
    }
  }
}
