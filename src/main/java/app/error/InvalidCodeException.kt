/*
 * Unchecked exception whose message is always "Invalid code".
 */
package app.error

class InvalidCodeException : RuntimeException("Invalid code")
