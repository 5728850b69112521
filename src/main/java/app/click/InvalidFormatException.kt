/*
 * Signals malformed input, prefixing the given detail with "Invalid format: ".
 */
package app.click

class InvalidFormatException(msg: String): ReplicaException("Invalid format: $msg")
