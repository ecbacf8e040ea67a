package app.di

import android.content.Context

class ApplicationContextHolder(context: Context) {

    /**
     * Keeps the application context rather than the one passed, so a passed Activity is not held
     * here.
     */
    val appContext: Context = context.applicationContext
}
