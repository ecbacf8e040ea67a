/*
 * Drives ImageHeaderParserRunner with the default parser over encoded images, reading from both an
 * InputStream and a ByteBuffer. JPEG bytes come from ImageIO with an EXIF segment spliced in, so
 * the orientation is known. A decoy parser placed first consumes bytes and recognises nothing, so
 * the expected values hold only if the next parser still reads the input from its start.
 */
package com.bumptech.glide.load

import android.app.Application
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.nio.ByteBuffer
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageHeaderTest {

    private val parsers = listOf<ImageHeaderParser>(DefaultImageHeaderParser())
    private val pool = LruArrayPool()

    /**
     * Writes an 8 by 8 RGB image in the given ImageIO format, which gives a small but real file of
     * that type.
     */
    private fun encode(format: String): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), format, it) }.toByteArray()

    /** A real JPEG with an EXIF (APP1) segment right after its start marker, holding only the orientation tag. */
    private fun jpegWithOrientation(orientation: Int): ByteArray {
        val jpeg = encode("jpg")
        val tiff = byteArrayOf(0x4D, 0x4D, 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, orientation.toByte(), 0, 0, 0, 0, 0, 0)
        val exif = "Exif\u0000\u0000".toByteArray() + tiff
        // A JPEG segment length counts its own two length bytes: the EXIF payload is 6 + 26 = 32
        // bytes, so length is 34, written big-endian as 0x00 then 0x22.
        val length = exif.size + 2
        val app1 = byteArrayOf(0xFF.toByte(), 0xE1.toByte(), (length shr 8).toByte(), length.toByte())
        return jpeg.copyOfRange(0, 2) + app1 + exif + jpeg.copyOfRange(2, jpeg.size)
    }

    /** Reads the magic bytes and knows neither type nor orientation, as another format's parser would. */
    private val magicOnly = object : ImageHeaderParser {
        // Each method reads or takes 4 bytes before answering, moving the stream or buffer past
        // the magic bytes the next parser needs.
        override fun getType(`is`: InputStream) = ImageType.UNKNOWN.also { `is`.read(ByteArray(4)) }
        override fun getType(byteBuffer: ByteBuffer) = ImageType.UNKNOWN.also { byteBuffer.getInt() }
        override fun getOrientation(`is`: InputStream, byteArrayPool: ArrayPool) = (-1).also { `is`.read(ByteArray(4)) }
        override fun getOrientation(byteBuffer: ByteBuffer, byteArrayPool: ArrayPool) = (-1).also { byteBuffer.getInt() }
    }

    @Test
    fun readsJpegOrientationFromStreamAndBufferBehindAnotherParser() {
        val jpeg = jpegWithOrientation(6)
        for (list in listOf(parsers, listOf(magicOnly) + parsers)) {
            assertEquals(6, ImageHeaderParserRunner.getOrientation(list, ByteArrayInputStream(jpeg), pool))
            assertEquals(6, ImageHeaderParserRunner.getOrientation(list, ByteBuffer.wrap(jpeg), pool))
            assertEquals(ImageType.JPEG, ImageHeaderParserRunner.getType(list, ByteBuffer.wrap(jpeg)))
        }
    }

    @Test
    fun oneBufferServesTypeThenOrientation() {
        // One buffer is reused for three calls, so the assertions need each call to leave the
        // position where the next call can read the header again.
        val buffer = ByteBuffer.wrap(jpegWithOrientation(8))
        assertEquals(ImageType.JPEG, ImageHeaderParserRunner.getType(parsers, buffer))
        assertEquals(8, ImageHeaderParserRunner.getOrientation(parsers, buffer, pool))
        assertEquals(8, ImageHeaderParserRunner.getOrientation(parsers, buffer, pool))
    }

    @Test
    fun readsPngType() {
        val png = encode("png")
        assertEquals(ImageType.PNG, ImageHeaderParserRunner.getType(parsers, ByteArrayInputStream(png), pool))
        // PNG gives no orientation here, and -1 is the runner's answer for that.
        assertEquals(-1, ImageHeaderParserRunner.getOrientation(parsers, ByteArrayInputStream(png), pool))
    }

    @Test
    fun unknownWhereNoParserKnows() {
        // The bytes 0 to 63 in order, which the default parser recognises as no image type.
        val noise = ByteArray(64) { it.toByte() }
        assertEquals(-1, ImageHeaderParserRunner.getOrientation(parsers, ByteArrayInputStream(noise), pool))
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserRunner.getType(parsers, ByteArrayInputStream(noise), pool))
        // With no parsers at all, the answer is UNKNOWN even for a valid PNG.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserRunner.getType(emptyList(), ByteBuffer.wrap(encode("png"))))
    }
}
