/*
 * Checks the reader that is reached from the shelf. read() stores one downloaded book and opens it
 * with a click, and the tests check its title, its play_recording item and the audio dialog's
 * play, pause, skip, seek and finish behaviour. ShadowMediaPlayer is told in advance that the
 * sound address lasts 125,000 ms.
 */
package com.ccc.bookroom

import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ccc.com.bookroom.ui.activity.CustomPdfActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import pdfdialog.AudioPlayerDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class ReaderTest {

    /**
     * The same string is the book's sound field and the key of the ShadowMediaPlayer media info,
     * so the two must match.
     */
    private val sound = "http://127.0.0.1/reading.wav"

    /** Opens the downloaded book from the shelf, as a tap does. */
    private fun read(sound: String?): CustomPdfActivity {
        val app = RuntimeEnvironment.getApplication()
        // The file is named by the ISBN plus .pdf, and the stored book's path points at it. The
        // copy source is relative, so stubs/ must be reachable from the directory the test runs
        // in.
        val pdf = File(app.filesDir, "books/9780000000019.pdf").apply { parentFile!!.mkdirs() }
        File("stubs/catalogue/data/book.pdf").copyTo(pdf, overwrite = true)
        val shelf = startShelf(book("9780000000019", "Rivers", path = pdf.path, sound = sound))
        // Two rows are expected, the Section 1 header and the one book, so child 1 below is the
        // book.
        settle { shelf.rows().size == 2 }
        shelf.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(1).performClick()
        // The click only records the intent in the shadow, so the reader is then built from that
        // intent by hand.
        val intent = shadowOf(shelf).nextStartedActivity
        return Robolectric.buildActivity(CustomPdfActivity::class.java, intent).setup().get()
    }

    @Test
    fun readerShowsTheBookAndPlaysItsRecording() {
        val reader = read(sound)
        assertEquals("Rivers", reader.title)
        assertEquals("9780000000019.pdf", (reader.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text)
        assertNotNull(shadowOf(reader).optionsMenu.findItem(R.id.play_recording))
        // Registering the media info before the click lets the player prepare the sound address
        // with a 125 s duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), ShadowMediaPlayer.MediaInfo(125_000, 0))
        shadowOf(reader).clickMenuItem(R.id.play_recording)
        settle { reader.supportFragmentManager.fragments.any { it is AudioPlayerDialog } }
    }

    @Test
    fun bookWithoutSoundHasNoRecording() {
        // A null sound gives a book whose reader offers no play_recording item.
        assertNull(shadowOf(read(null)).optionsMenu.findItem(R.id.play_recording))
    }

    @Test
    fun audioPlayerPlaysSeeksAndReturnsToTheStart() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), ShadowMediaPlayer.MediaInfo(125_000, 0))
        val players = mutableListOf<ShadowMediaPlayer>()
        // Collects every player that is created, so the end can check that exactly one was made
        // and then released.
        ShadowMediaPlayer.setCreateListener { _, player -> players.add(player) }
        val host = read(sound)
        shadowOf(host).clickMenuItem(R.id.play_recording)
        settle { host.supportFragmentManager.fragments.any { it is AudioPlayerDialog } }
        val view = { host.supportFragmentManager.fragments.filterIsInstance<AudioPlayerDialog>().single().requireView() }
        // 125,000 ms shows as 02:05, in minutes and seconds.
        settle { view().findViewById<TextView>(R.id.length).text == "02:05" }
        val toggle = view().findViewById<Button>(R.id.toggle)
        val seekBar = view().findViewById<SeekBar>(R.id.seek_bar)
        assertEquals(listOf("Rivers", "00:00", host.getString(R.string.play_audio)),
            listOf(R.id.subtitle, R.id.position, R.id.toggle).map { view().findViewById<TextView>(it).text.toString() })
        assertEquals(125_000, seekBar.max)

        toggle.performClick()
        settle { toggle.text == host.getString(R.string.pause_audio) }
        view().findViewById<Button>(R.id.forward).performClick()
        // Forward is expected to move the position from near 0 to at least 10 s, and rewind to
        // bring it back below 10 s.
        settle { seekBar.progress >= 10_000 }
        view().findViewById<Button>(R.id.rewind).performClick()
        settle { seekBar.progress < 10_000 }

        // Calls the bar's listener directly to act out a drag. Starting the touch pauses playback,
        // a user change to 60,000 ms sets the position text to 01:00, and stopping the touch
        // resumes from there.
        val tracking = shadowOf(seekBar).onSeekBarChangeListener
        tracking.onStartTrackingTouch(seekBar)
        settle { toggle.text == host.getString(R.string.play_audio) }
        tracking.onProgressChanged(seekBar, 60_000, true)
        settle { view().findViewById<TextView>(R.id.position).text == "01:00" }
        seekBar.progress = 60_000
        tracking.onStopTrackingTouch(seekBar)
        settle { toggle.text == host.getString(R.string.pause_audio) && seekBar.progress >= 60_000 }

        // 70 s of looper time, starting from about 60 s, passes the 125 s end, which is expected
        // to stop playback.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(70))
        settle { toggle.text == host.getString(R.string.play_audio) }
        // back at the start: playing again starts from 0
        toggle.performClick()
        settle { toggle.text == host.getString(R.string.pause_audio) && seekBar.progress < 10_000 }
        host.supportFragmentManager.fragments.filterIsInstance<AudioPlayerDialog>().single().dismiss()
        // Dismissing the dialog is expected to release the only player, which leaves it in END.
        settle { players.single().state == ShadowMediaPlayer.State.END }
    }
}
