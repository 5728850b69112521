/*
 * Keeps the signed-in session, profile and accesses as JSON strings in a private SharedPreferences
 * file, with a volatile in-memory copy of each. The three properties are filled from the
 * preferences while the object is built. After that, every save or clear sets the fields first and
 * then queues the preference write. The writers are synchronized, so two calls never interleave
 * their field updates or edits. Reads take no lock.
 */
package be.misafen.library.user

import android.content.Context
import android.content.SharedPreferences
import be.misafen.library.user.entity.Accesses
import be.misafen.library.user.entity.Login
import be.misafen.library.user.entity.Profile
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * The signed-in user kept in SharedPreferences: the session (tokens), the profile and the
 * accesses, each as JSON. Values are read once and then served from memory.
 */
internal class UserStore(context: Context, private val json: Json) {

    /**
     * This must stay declared above the three properties. Their initializers call read, which uses
     * preferences, and Kotlin initializes properties in declaration order.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Volatile lets a reader on another thread see a value just set by a synchronized writer
     * without taking the lock.
     */
    @Volatile
    var login: Login? = read(KEY_LOGIN, Login.serializer())
        private set

    @Volatile
    var profile: Profile? = read(KEY_PROFILE, Profile.serializer())
        private set

    @Volatile
    var accesses: Accesses? = read(KEY_ACCESSES, Accesses.serializer())
        private set

    @Synchronized
    fun save(login: Login, profile: Profile, accesses: Accesses) {
        this.login = login
        this.profile = profile
        this.accesses = accesses
        // apply writes to disk asynchronously. Readers still see the new values at once, because
        // the fields were set first. All three keys go in one edit.
        preferences.edit()
            .putString(KEY_LOGIN, json.encodeToString(Login.serializer(), login))
            .putString(KEY_PROFILE, json.encodeToString(Profile.serializer(), profile))
            .putString(KEY_ACCESSES, json.encodeToString(Accesses.serializer(), accesses))
            .apply()
    }

    @Synchronized
    fun saveLogin(login: Login) {
        // Replaces only the session: the stored profile and accesses stay as they were.
        this.login = login
        preferences.edit().putString(KEY_LOGIN, json.encodeToString(Login.serializer(), login)).apply()
    }

    @Synchronized
    fun saveAccesses(accesses: Accesses) {
        this.accesses = accesses
        preferences.edit().putString(KEY_ACCESSES, json.encodeToString(Accesses.serializer(), accesses)).apply()
    }

    @Synchronized
    fun clear() {
        login = null
        profile = null
        accesses = null
        // Memory and disk are both emptied, so a later read of any property gives null.
        preferences.edit().remove(KEY_LOGIN).remove(KEY_PROFILE).remove(KEY_ACCESSES).apply()
    }

    /** A value that no longer parses counts as absent. */
    private fun <T> read(key: String, serializer: KSerializer<T>): T? =
        preferences.getString(key, null)?.let { runCatching { json.decodeFromString(serializer, it) }.getOrNull() }

    private companion object {
        const val PREFERENCES_NAME = "be.misafen.library.user"
        const val KEY_LOGIN = "login"
        const val KEY_PROFILE = "profile"
        const val KEY_ACCESSES = "accesses"
    }
}
