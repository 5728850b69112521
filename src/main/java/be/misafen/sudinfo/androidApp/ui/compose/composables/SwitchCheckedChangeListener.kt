/*
 * Stores the switch's new checked value in state, then runs the optional callback, which can
 * therefore read the updated value.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.runtime.MutableState

class SwitchCheckedChangeListener(
    private val switchChangeCallback: (() -> Unit)?,
    private val checkedSwitch: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        checkedSwitch.value = checked
        switchChangeCallback?.let { it() }
    }
}
