/*
 * Gson adapter that stores a DownloadState as its ordinal and restores it by looking up values()
 * at that index.
 */
package ccc.com.bookroom.business.model.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import app.book.model.Book

class StateAdapter : TypeAdapter<Book.DownloadState>() {

    override fun write(jsonWriter: JsonWriter, value: Book.DownloadState) {
        // Stored numbers depend on declaration order, so moving constants changes how saved states
        // are read.
        jsonWriter.value(value.ordinal)
    }

    override fun read(jsonReader: JsonReader): Book.DownloadState {
        val token = jsonReader.peek()

        if (token != JsonToken.NUMBER) {
            throw RuntimeException("Expected number not ${jsonReader.peek()}")
        }

        val index = jsonReader.nextInt()

        // Only 0 until values().size is valid; any other number throws
        // ArrayIndexOutOfBoundsException.
        return Book.DownloadState.values()[index]
    }
}
