/*
 * Dialog of playback controls for one recording. It inflates the player layout, gets a view model
 * built from the sound and title, and ties the two together. Taps on toggle, rewind and forward
 * call the view model. Its LiveData values, observed only while the view exists, drive the
 * button's icon and text, the time labels, the loading indicator and the seek bar. A drag on the
 * seek bar is passed on as a start, moves and an end.
 */
package pdfdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.bookroom.ui.AudioPlayerViewModel
import app.bookroom.ui.AudioPlayerViewModelFactory
import app.bookroom.ui.MediaPlayerControls
import com.ccc.bookroom.R

/**
 * The audio player of a book: plays [sound] under the book's [title].
 */
class AudioPlayerDialog(private val sound: String, private val title: String) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.audio_player, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model is keyed to this fragment, so a re-created view gets the same instance
        // back. It is used here only through MediaPlayerControls.
        val controls: MediaPlayerControls = ViewModelProvider(this, AudioPlayerViewModelFactory(sound, title))[AudioPlayerViewModel::class.java]
        val owner = viewLifecycleOwner
        // Set once; the subtitle is a plain value, not observed.
        view.findViewById<TextView>(R.id.subtitle).text = controls.subtitle
        val toggle = view.findViewById<Button>(R.id.toggle)
        toggle.setOnClickListener { controls.toggle() }
        controls.icon.observe(owner) { toggle.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }
        controls.text.observe(owner) { toggle.setText(it) }
        view.findViewById<View>(R.id.rewind).setOnClickListener { controls.skipBack() }
        view.findViewById<View>(R.id.forward).setOnClickListener { controls.skipForward() }
        val position = view.findViewById<TextView>(R.id.position)
        controls.positionText.observe(owner) { position.text = it }
        val length = view.findViewById<TextView>(R.id.length)
        controls.durationText.observe(owner) { length.text = it }
        val loading = view.findViewById<View>(R.id.loading)
        controls.preparing.observe(owner) { loading.isVisible = it }
        val seekBar = view.findViewById<SeekBar>(R.id.seek_bar)
        // SeekBar clamps progress to its max, so a later position can show only after the duration
        // has raised the max.
        controls.duration.observe(owner) { seekBar.max = it }
        controls.progress.observe(owner) { seekBar.progress = it }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(bar: SeekBar) = controls.startSeek()

            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags update the shown position. Progress set by the observer above
                // also lands here and is ignored.
                if (fromUser) controls.showPosition(progress)
            }

            override fun onStopTrackingTouch(bar: SeekBar) = controls.endSeek(bar.progress)
        })
    }
}
