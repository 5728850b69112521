/*
 * Holds the developer-mode state for the legal information screen, starting from the value saved
 * in PreferencesManager, plus a click counter that starts at 0. Both are exposed as
 * MutableLiveData, so callers can change them directly.
 */
package be.misafen.sudinfo.androidApp.ui.settings.information

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.telritec.mobile.news.manager.PreferencesManager

class LegalInformationViewModel(context: Context) : ViewModel() {
    private val _isDevModeOn =
        MutableLiveData<Boolean>(PreferencesManager.getPrefUserDeveloperModeValidPassword(context))
    private val _developerModeClicksCount = MutableLiveData<Int>(0)

    fun isDevModeOn(): MutableLiveData<Boolean> {
        return _isDevModeOn
    }

    fun getDeveloperModeClicksCount(): MutableLiveData<Int> {
        return _developerModeClicksCount
    }

    /**
     * Saves the preference before updating the LiveData, and setting value must happen on the main
     * thread.
     */
    fun setDevMode(value: Boolean, context: Context) {
        PreferencesManager.setPrefUserDeveloperModeValidPassword(context, value)
        _isDevModeOn.value = value
    }
}
