/*
 * Dagger module that provides a once-built book repository and, on each injection, a new
 * preferences object for one fixed store name.
 */
package app.di

import android.content.Context
import app.client.BookClient
import app.dao.BookDao
import app.preferences.Preferences
import app.preferences.PreferencesImpl
import app.repository.BookRepository
import app.repository.BookRepositoryImpl
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import javax.inject.Singleton

@Module
class RepositoryModule {
    @Provides @Singleton
    fun provideBookRepository(bookDao: BookDao, bookClient: BookClient): BookRepository {
        // Schedulers.single() is a shared single-thread scheduler, so repository work on it runs
        // one task at a time.
        val scheduler: Scheduler = Schedulers.single()
        return BookRepositoryImpl(bookDao, bookClient, scheduler)
    }

    @Provides
    fun providePreferences(context: Context): Preferences {
        // Unscoped, so every injection gets its own PreferencesImpl over the same name.
        return PreferencesImpl(context, "bookroom.preferences")
    }
}
