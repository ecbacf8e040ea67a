/*
 * Dagger module that creates one BookDownloader per component, wired to the repository, a
 * new-thread scheduler and a books folder.
 */
package app.di

import android.content.Context
import app.books.BookDownloader
import app.repository.BookRepository
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Singleton

@Module
class ManagerModule {
    @Provides @Singleton
    fun provideBookDownloader(context: Context, bookRepository: BookRepository): BookDownloader {
        val scheduler: Scheduler = Schedulers.newThread()
        // The folder sits under the app's private files directory; this line does not create it.
        val directory = File(context.filesDir, "books")
        return BookDownloader(bookRepository, scheduler, directory)
    }
}
