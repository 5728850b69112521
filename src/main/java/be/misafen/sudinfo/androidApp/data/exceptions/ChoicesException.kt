/*
 * Exception that carries only a message about choices.
 */
package be.misafen.sudinfo.androidApp.data.exceptions

class ChoicesException(msg : String) : Exception(msg)
