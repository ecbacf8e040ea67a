/*
 * Gson adapter that writes a BookType as its enum ordinal and reads it back by indexing values().
 */
package ccc.com.bookroom.business.model.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import app.book.model.Book

class BookTypeAdapter : TypeAdapter<Book.BookType>() {

    override fun write(jsonWriter: JsonWriter, value: Book.BookType) {
        // Reordering or inserting constants changes the number each one writes, so stored numbers
        // would then decode to other types.
        jsonWriter.value(value.ordinal)
    }

    override fun read(jsonReader: JsonReader): Book.BookType {
        val token = jsonReader.peek()

        if (token != JsonToken.NUMBER) {
            throw RuntimeException("Expected number not ${jsonReader.peek()}")
        }

        val index = jsonReader.nextInt()

        // An out-of-range number, such as 5 when there are three constants, throws
        // ArrayIndexOutOfBoundsException.
        return Book.BookType.values()[index]
    }
}
