/*
 * Gives offer identifier strings their own distinct type, usually unboxed.
 */
package be.misafen.sudinfo.androidApp.ui

@JvmInline value class OfferId( val value:String )
