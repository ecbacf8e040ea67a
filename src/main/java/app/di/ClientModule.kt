/*
 * A Dagger module that provides the one BookClient: a Retrofit client whose JSON Gson reads and
 * whose calls return RxJava 2 types.
 */
package app.di

import android.content.Context
import app.book.model.Book
import app.client.BookClient
import ccc.com.bookroom.business.model.adapter.BookTypeAdapter
import ccc.com.bookroom.business.model.adapter.StateAdapter
import com.ccc.bookroom.R
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class ClientModule {
    /**
     * The catalogue's address is the setting catalogue_url, or the system property catalogue.url
     * where one is given.
     */
    @Provides @Singleton
    fun provideBookClient(context: Context): BookClient {
        // Book's two enums are converted through their own adapters; every other field uses Gson's
        // default mapping.
        val gson = GsonBuilder()
            .registerTypeAdapter(Book.BookType::class.java, BookTypeAdapter())
            .registerTypeAdapter(Book.DownloadState::class.java, StateAdapter())
            .create()
        // Retrofit rejects a base URL that does not end in a slash, so either setting must end
        // with one for books/{isbn} to resolve.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("catalogue.url") ?: context.getString(R.string.catalogue_url))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(BookClient::class.java)
    }
}
