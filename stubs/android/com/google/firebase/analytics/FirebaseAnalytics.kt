// Stand-in for Firebase Analytics (needs a Firebase project and network): keeps the logged events and user properties in memory.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAnalytics private constructor() {

    /** One logEvent call: its name and a copy of its parameters. */
    class LoggedEvent(val name: String, val params: Bundle?) {
        override fun toString(): String = "LoggedEvent($name, $params)"
    }

    private val events = CopyOnWriteArrayList<LoggedEvent>()
    private val properties = LinkedHashMap<String, String?>()

    fun logEvent(name: String, params: Bundle?) {
        events += LoggedEvent(name, params?.let { Bundle(it) })
    }

    /** A null value clears the property. */
    fun setUserProperty(name: String, value: String?) {
        synchronized(properties) {
            if (value == null) properties.remove(name) else properties[name] = value
        }
    }

    /** Events logged so far in this process, oldest first. */
    val loggedEvents: List<LoggedEvent>
        get() = events.toList()

    /** The user properties currently set. */
    val userProperties: Map<String, String?>
        get() = synchronized(properties) { LinkedHashMap(properties) }

    companion object {
        private var application: Context? = null
        private var instance = FirebaseAnalytics()

        /** One instance per application object: another application (a new process or test) starts empty. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics {
            val app = context.applicationContext
            if (application !== app) {
                application = app
                instance = FirebaseAnalytics()
            }
            return instance
        }
    }
}
