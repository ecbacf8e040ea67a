/*
 * Backs Preferences with Android SharedPreferences.
 */
package app.preferences

import android.content.Context

/**
 * Preferences kept in the private shared preferences file [name].
 */
class PreferencesImpl(context: Context, name: String) : Preferences {

    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun getBoolean(key: String, default: Boolean) = preferences.getBoolean(key, default)

    /**
     * apply returns before the value reaches disk, but reads see the new value at once.
     */
    override fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
