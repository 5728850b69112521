package be.misafen.sudinfo.androidApp.data.manager

import android.content.SharedPreferences

import be.misafen.sudinfo.BuildConfig

/**
 * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes, used when the test flag is on.
 */
private const val thirtyMinutes = 30 * 60 * 1000

/**
 * 86,400,000 ms fits in an Int and is widened to Long in the comparison.
 */
private const val twentyFourHours = 24 * 60 * 60 * 1000

/**
 * Gère la sauvegarde des données avec sharedPreferences (ici, la date du dernier événement)
 */
class ManagerAppSharedPrefs(private val prefs: SharedPreferences) {

    companion object {
        private const val KEY_LAST_EVENT_TIME = "displayed_form_last_event_time"
    }

    /**
     * Permet d'enregistrer la date du dernier événement
     */

    fun saveLastEventTime(timeMillis: Long = System.currentTimeMillis()) {

        val editor = prefs.edit()
        editor.putLong(KEY_LAST_EVENT_TIME, timeMillis)
        // apply() updates memory at once and writes to disk in the background.
        editor.apply()
    }

    /**
     * Rend vrai si au moins 24 heures (30 minutes en mode test) se sont passées depuis le dernier événement
     */

    fun has24HoursPassed(): Boolean {
        // With nothing saved, the default 0 makes the elapsed time huge, so this returns true.
        val lastTime = prefs.getLong(KEY_LAST_EVENT_TIME, 0L)
        val currentTime = System.currentTimeMillis()
        return (currentTime - lastTime) >= if (BuildConfig.AIRSHIP_PAYMENT_DISPLAYED_TEST_TIME) thirtyMinutes else twentyFourHours
    }

    fun giveMeLastTime(): Long {
        return prefs.getLong(KEY_LAST_EVENT_TIME, 0L)
    }

    /**
     * Supprime la date du dernier événement
     */
    fun clearLastEventTime() {
        val editor = prefs.edit()
        editor.remove(
            KEY_LAST_EVENT_TIME
        )
        editor.apply()
    }
}
