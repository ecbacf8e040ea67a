/*
 * Checks what HostApplication sets up and what the book downloader does. It covers one shared
 * downloader in the component, crash collection switched on, downloads fetched into app files or
 * marked failed, and no repeated fetch of a book already in progress. It also checks the book.db
 * database and preferences file, including migration of a version 1 database.
 */
package com.ccc.bookroom

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import app.book.model.Book.BookType
import app.book.model.Book.DownloadState
import app.di.Migration1To2
import ccc.com.bookroom.business.database.ApplicationDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sun.net.httpserver.HttpServer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class BooksApplicationTest {

    private val app get() = RuntimeEnvironment.getApplication() as HostApplication

    @Test
    fun startBuildsTheComponentStartsDownloadsAndCrashCollection() {
        // Two reads of bookDownloader give the same object, so the component holds one instance.
        assertSame(app.applicationComponent.bookDownloader, app.applicationComponent.bookDownloader)
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)
    }

    @Test
    fun downloadingBooksAreFetchedIntoFilesAndFailuresMarked() {
        val fetched = book("9780000000019", "Rivers", state = DownloadState.DOWNLOADING, url = Host.catalogue.url() + "files/book.pdf")
        // This book keeps the url the book helper gives by default, which the test expects to
        // fail.
        val unreachable = book("9780000000026", "Lakes", state = DownloadState.DOWNLOADING)
        val screen = startShelf(fetched, unreachable)
        settle { screen.bookRepository.stored().none { it.state == DownloadState.DOWNLOADING } }
        val stored = screen.bookRepository.stored().associateBy { it.isbn }
        // Downloads are stored under filesDir as books/<isbn>.pdf, and the READY copy differs from
        // the input only in path and state.
        val file = File(app.filesDir, "books/9780000000019.pdf")
        assertEquals(fetched.copy(path = file.absolutePath, state = DownloadState.READY), stored[fetched.isbn])
        assertEquals(File("stubs/catalogue/data/book.pdf").readText(), file.readText())
        assertEquals(unreachable.copy(state = DownloadState.ERROR), stored[unreachable.isbn])
    }

    @Test
    fun aBookStillDownloadingIsNotFetchedAgainWhenAnotherIsMarked() {
        val requests = ConcurrentHashMap<String, Int>()
        val release = CountDownLatch(1)
        // Port 0 takes any free port; the handler counts requests per path and holds /slow.pdf
        // until release opens, and every answer is the 2 bytes %P.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            executor = Executors.newCachedThreadPool()
            createContext("/") { exchange ->
                requests.merge(exchange.requestURI.path, 1, Int::plus)
                if (exchange.requestURI.path == "/slow.pdf") release.await()
                exchange.sendResponseHeaders(200, 2)
                exchange.responseBody.use { it.write("%P".toByteArray()) }
            }
            start()
        }
        val url = "http://127.0.0.1:${server.address.port}/"
        val screen = startShelf(book("9780000000019", "Rivers", state = DownloadState.DOWNLOADING, url = url + "slow.pdf"))
        settle { requests.containsKey("/slow.pdf") }
        // The second book is saved while the first is still being fetched, so the stored list
        // changes during that download.
        screen.bookRepository.saveBooks(listOf(book("9780000000026", "Lakes", state = DownloadState.DOWNLOADING, url = url + "fast.pdf"))).blockingAwait()
        settle { screen.bookRepository.stored().any { it.state == DownloadState.READY } }
        release.countDown()
        settle { screen.bookRepository.stored().all { it.state == DownloadState.READY } }
        server.stop(0)
        // One request per path shows that the list change did not start the slow download again.
        assertEquals(mapOf("/slow.pdf" to 1, "/fast.pdf" to 1), requests)
    }

    @Test
    fun storageIsBookDbVersionTwoAndThePreferencesFile() {
        startShelf()
        settle { app.getDatabasePath("book.db").exists() }
        SQLiteDatabase.openDatabase(app.getDatabasePath("book.db").path, null, SQLiteDatabase.OPEN_READONLY).use { assertEquals(2, it.version) }
        // getBoolean defaults to true here, so reading false shows that first was written to the
        // file.
        assertEquals(false, app.getSharedPreferences("bookroom.preferences", Context.MODE_PRIVATE).getBoolean("first", true))
    }

    @Test
    fun versionOneDatabaseIsMigrated() {
        // Builds the version 1 table by hand and sets its version to 1, so Room opening it runs
        // Migration1To2.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("v1.db").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE `books` (`isbn` TEXT NOT NULL, `title` TEXT NOT NULL, `label` TEXT NOT NULL, `image` TEXT NOT NULL, `url` TEXT NOT NULL, `path` TEXT, `section` INTEGER NOT NULL, `order` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`isbn`))")
            it.execSQL("INSERT INTO books VALUES ('9780000000019', 'Rivers', 'Geography', 'c.png', 'b.pdf', NULL, 1, 2, 120, 170, 1)")
            it.version = 1
        }
        val database = Room.databaseBuilder(app, ApplicationDatabase::class.java, "v1.db").addMigrations(Migration1To2()).build()
        // subscribeOn(Schedulers.io()) runs the query off the test thread, since Room refuses
        // queries on the main thread.
        val migrated = database.getBookDao().books().subscribeOn(Schedulers.io()).blockingFirst().single()
        assertEquals(listOf<Any?>("Geography", BookType.BOOK, null, DownloadState.READY), listOf(migrated.sectionLabel, migrated.type, migrated.sound, migrated.state))
    }
}
