/*
 * Reads and writes boolean settings by key, with a fallback default for reads.
 */
package app.preferences

interface Preferences {
    fun getBoolean(key: String, default: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean)
}
