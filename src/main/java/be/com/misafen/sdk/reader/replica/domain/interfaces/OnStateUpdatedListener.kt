/*
 * Called by ReaderReplica only after updateFile or updateCoordinates has stored its new value.
 */
package be.com.misafen.sdk.reader.replica.domain.interfaces

interface OnStateUpdatedListener {
    fun onFileUpdated()
    fun onCoordinatesUpdated()
}
