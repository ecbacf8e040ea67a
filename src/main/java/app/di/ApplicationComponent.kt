/*
 * The Dagger component that builds the app's singletons from five modules. Its builder accepts
 * only three of them; Dagger creates ManagerModule and ClientModule itself, so those two must be
 * constructible without arguments.
 */
package app.di

import dagger.Component
import javax.inject.Singleton

/**
 * The application's component; Dagger generates DaggerApplicationComponent from it.
 */
@Singleton
@Component(modules = [ApplicationContextHolder::class, DatabaseModule::class, RepositoryModule::class, ManagerModule::class, ClientModule::class])
interface ApplicationComponent : AppComponent {

    @Component.Builder
    interface ApplicationComponentBuilder {
        fun applicationContextHolder(module: ApplicationContextHolder): ApplicationComponentBuilder
        fun databaseModule(module: DatabaseModule): ApplicationComponentBuilder
        fun repositoryModule(module: RepositoryModule): ApplicationComponentBuilder
        fun build(): ApplicationComponent
    }
}
