/*
 * Adds a book by ISBN, whether typed into code or read from a camera barcode, and reports the
 * outcome to the UI. The init subscription keeps enabled in step with code until cleared emits.
 * Both submit and onBarcodeDetected lead into addBook. It sets busy, then on failure maps the
 * exception to one string resource on error, or on success signals finished.
 */
package app.bookroom.ui

import android.annotation.SuppressLint
import android.database.sqlite.SQLiteConstraintException
import androidx.camera.core.ImageAnalysis
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.error.InvalidCodeException
import app.event.LiveEvent
import app.repository.BookRepository
import app.rx.toFlowable
import app.scan.Ean13Analyzer
import com.ccc.bookroom.R
import com.google.mlkit.vision.barcode.common.Barcode
import io.reactivex.rxkotlin.subscribeBy
import java.io.IOException
import retrofit2.HttpException

@SuppressLint("CheckResult")
class AddBookViewModel(private val bookRepository: BookRepository) : BaseViewModel(), CodeEntryState {

    /**
     * Built lazily on the first read of analyzer, with this view model passed in.
     */
    private val scanner: Ean13Analyzer by lazy { Ean13Analyzer(this) }
    /**
     * Although lazy, this field is created during construction, because the init block reads it.
     */
    override val code: ObservableField<String> by lazy { ObservableField("") }
    override val enabled: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    override val busy: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    override val error: LiveEvent<Int> by lazy { LiveEvent<Int>() }
    override val finished: LiveEvent<Void?> by lazy { LiveEvent<Void?>() }

    init {
        // Only a non-blank code can be submitted
        code.toFlowable()
            .takeUntil(cleared)
            .subscribeBy { text -> enabled.postValue(text != null && !text.isBlank()) }
    }

    /**
     * Every read returns the same scanner instance, so the camera always reports to this view
     * model.
     */
    override val analyzer: ImageAnalysis.Analyzer
        get() = scanner

    override fun onBarcodeDetected(barcode: Barcode) {
        // A barcode with no raw value is dropped silently: busy is not set and no error is posted.
        barcode.rawValue?.let { addBook(it) }
    }

    override fun submit() {
        // Sends the field's text untrimmed; a null value would throw here before any busy update.
        addBook(code.get()!!)
    }

    private fun addBook(isbn: String) {
        busy.postValue(true)
        // Errors arrive in the first lambda and completion in the second.
        bookRepository.addBook(isbn)
            .subscribeBy(
                { caught ->
                    busy.postValue(false)
                    // Exceptions of any other type clear busy but post no error, so the UI gets no
                    // message for them.
                    when (caught) {
                        is InvalidCodeException -> error.postValue(R.string.no_book_code)
                        is HttpException -> error.postValue(R.string.no_book)
                        is SQLiteConstraintException -> error.postValue(R.string.book_already_added)
                        is IOException -> error.postValue(R.string.no_internet)
                    }
                },
                { finished.postValue(null) })
    }
}
