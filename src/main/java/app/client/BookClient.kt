/*
 * A Retrofit interface to the catalogue: a GET of books/{isbn}, with the ISBN placed in the path,
 * yields one Book.
 */
package app.client

import app.book.model.Book
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The catalogue: an ISBN it lacks fails with retrofit2.HttpException (404), an unreachable server
 * with an IOException.
 */
interface BookClient {
    @GET("books/{isbn}")
    fun book(@Path("isbn") isbn: String): Single<Book>
}
