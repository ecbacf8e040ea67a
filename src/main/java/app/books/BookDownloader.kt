package app.books

import android.annotation.SuppressLint
import app.book.model.Book
import app.file.FileSaver
import app.repository.BookRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import okhttp3.Request

class BookDownloader(
  private val bookRepository: BookRepository,
  private val scheduler: Scheduler,
  private val downloadFolder: File
) {

  // The ISBNs being downloaded until their state is saved, so a re-emitted list does not start them again.
  private val inProgress = ConcurrentHashMap.newKeySet<String>()

  init {
    // Downloads begin as soon as the object is constructed.
    startDownloads()
  }

  @SuppressLint("CheckResult")
  private fun startDownloads() {
    // Duplicate ISBNs are dropped because each would write to the same isbn.pdf file, and so are
    // books still downloading from an earlier list. Any stream error restarts this pipeline and is
    // recorded.
    bookRepository.books
      .map { it.distinctBy { book -> book.isbn } }
      .map { it.filter { book -> book.state == Book.DownloadState.DOWNLOADING && inProgress.add(book.isbn) } }
      .filter { it.isNotEmpty() }
      .flatMapCompletable {
        it.map { book ->
            val file = File(downloadFolder, "${book.isbn}.pdf")
            // A failed request or a null body marks only that book ERROR, so the other downloads
            // still finish and save.
            Single.fromCallable {
                FirebasePerfOkHttpClient.execute(
                  OkHttpClient().newCall(
                    Request.Builder()
                      .url(book.bookUrl)
                      .build()
                  )
                )
                  .body?.byteStream()
              }
              .subscribeOn(scheduler)
              .map { inputStream -> FileSaver.save(inputStream!!, file) }
              .map { book.copy(path = file.absolutePath, state = Book.DownloadState.READY) }
              .onErrorReturn { book.copy(state = Book.DownloadState.ERROR) }
          }
          .let { Single.merge(it).toList() }
          .flatMapCompletable { bookRepository.saveBooks(it) }
          .doFinally { it.forEach { book -> inProgress.remove(book.isbn) } }
      }
      .subscribeBy(
        onError = {
          startDownloads()
          FirebaseCrashlytics.getInstance().recordException(it)
        }
      )
  }
}
