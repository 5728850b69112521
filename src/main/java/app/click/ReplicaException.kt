/*
 * Unchecked base of the format and missing-file exceptions, so updateFile's single catch handles
 * both.
 */
package app.click

open class ReplicaException(message: String): RuntimeException(message)
