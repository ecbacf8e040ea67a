/*
 * Dagger module that supplies the given Context's application context wherever a Context is
 * injected.
 */
package app.di

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class ApplicationContextHolder(context: Context) {

    val appContext: Context = context.applicationContext

    @Provides
    fun provideContext(): Context = appContext
}
