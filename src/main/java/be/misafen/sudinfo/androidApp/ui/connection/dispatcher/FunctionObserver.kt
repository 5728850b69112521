/*
 * Adapts a plain function to an Observer and forwards each changed value to it unchanged.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import androidx.lifecycle.Observer

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(`object`: Any?) {
        function(`object`)
    }

    // Observers wrapping the same function are considered equal
    override fun equals(other: Any?): Boolean =
        other is FunctionObserver && function == other.function

    /**
     * Hashes the same value that equals compares, so equal wrappers also land together in
     * hash-based collections.
     */
    override fun hashCode(): Int = function.hashCode()
}
