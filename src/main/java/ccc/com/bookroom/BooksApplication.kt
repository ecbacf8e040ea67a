/*
 * Builds the Dagger component once when the process starts and keeps it in applicationComponent,
 * which screens reach by casting the application context in order to inject themselves. Subclasses
 * can supply a different builder.
 */
package ccc.com.bookroom

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.di.AppComponent
import app.di.ApplicationComponent
import app.di.ApplicationContextHolder
import app.di.DaggerApplicationComponent
import app.di.DatabaseModule
import app.di.RepositoryModule

open class BooksApplication : Application() {

    /**
     * Assigned in onCreate, which Android runs before any activity; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var applicationComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        initComponent()
        applicationComponent.bookDownloader
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    private fun initComponent() {
        applicationComponent = createApplicationComponentBuilder().build()
    }

    /**
     * Open so a subclass can return a builder with other modules; initComponent calls build() on
     * whatever is returned.
     */
    protected open fun createApplicationComponentBuilder(): ApplicationComponent.ApplicationComponentBuilder {
        return DaggerApplicationComponent.builder()
            .applicationContextHolder(ApplicationContextHolder(this))
            .databaseModule(DatabaseModule())
            .repositoryModule(RepositoryModule())
    }
}
