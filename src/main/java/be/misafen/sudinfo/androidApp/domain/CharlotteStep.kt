/*
 * Holds one step label paired with its explanation text, both read-only.
 */
package be.misafen.sudinfo.androidApp.domain

class CharlotteStep(val step: String, val explanation: String)
