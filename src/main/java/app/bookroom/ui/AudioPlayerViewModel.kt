/*
 * Plays one audio URL and exposes duration, position and the play or pause icon and label as
 * LiveData for a player screen. The init block starts asynchronous preparation, and onPrepared
 * publishes the duration. The controls toggle, skipForward, skipBack and the startSeek and endSeek
 * pair then drive the player. While playing, a Timer posts the position every 10 ms; pausing
 * cancels it.
 */
package app.bookroom.ui

import android.media.MediaPlayer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event.LiveEvent
import com.ccc.bookroom.R
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * One MediaPlayer per instance; onCleared releases it and cancels the progress timer.
 */
class AudioPlayerViewModel(songUrl: String, bookTitle: String) : ViewModel(), MediaPlayerControls {

    override val subtitle: String = bookTitle
    private val buffering: LiveEvent<Boolean> by lazy { LiveEvent<Boolean>() }
    private val iconRes: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    private val textRes: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    override val durationText: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    override val positionText: MutableLiveData<String>  by lazy { MutableLiveData<String>() }
    override val duration: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    override val progress: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    override val preparing: LiveEvent<Boolean> by lazy { LiveEvent<Boolean>() }
    private val player = MediaPlayer()
    // Whether playback was running when startSeek() paused it
    private var wasPlaying = false
    private var progressTimer = Timer()

    init {
        // Preparation is asynchronous; preparing stays true until onPrepared posts false.
        preparing.postValue(true)
        // The data source must be set before prepareAsync.
        player.setDataSource(songUrl)
        player.prepareAsync()
        player.setOnCompletionListener(::onCompletion)
        player.setOnPreparedListener(::onPrepared)
        iconRes.postValue(R.drawable.audio)
        textRes.postValue(R.string.play_audio)
    }

    private fun onCompletion(mediaPlayer: MediaPlayer) {
        // Seeking to 0 and then pausing puts the UI back on the play icon and stops the timer.
        seekPlayerTo(0)
        pausePlayback()
    }

    private fun onPrepared(mediaPlayer: MediaPlayer) {
        preparing.postValue(false)
        // Both values are in milliseconds; the seek bar's max and the formatted text share that
        // unit.
        duration.postValue(player.duration)
        durationText.postValue(formatTime(player.duration.toLong()))
        positionText.postValue(formatTime(player.currentPosition.toLong()))
    }

    fun seekPlayerTo(position: Int) {
        player.seekTo(position)
        progress.postValue(player.currentPosition)
    }

    /**
     * For 125000 ms there are 2 minutes and 125 − 120 = 5 seconds, giving "02:05". Minutes are not
     * capped, so 3725000 ms gives "62:05".
     */
    private fun formatTime(time: Long): String =
        String.format(
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(time),
            TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(time)
            )
        )

    private fun pausePlayback() {
        player.pause()
        iconRes.postValue(R.drawable.audio)
        textRes.postValue(R.string.play_audio)
        progressTimer.cancel()
    }

    private fun startPlayback() {
        player.start()
        iconRes.postValue(R.drawable.pause)
        textRes.postValue(R.string.pause_audio)
        startProgressTimer()
    }

    // Publishes the playback position every 10 ms
    private fun startProgressTimer() {
        val updateSeekBarTask = object : TimerTask() {
            override fun run() {
                progress.postValue(player.currentPosition)
            }
        }
        progressTimer.cancel()
        // A cancelled java.util.Timer cannot schedule again, so each start needs a fresh Timer.
        progressTimer = Timer()
        progressTimer.scheduleAtFixedRate(updateSeekBarTask, 0, 10)
    }

    override val icon: MutableLiveData<Int> get() = iconRes

    override val text: MutableLiveData<Int> get() = textRes

    override val retryEvent: LiveEvent<Boolean> get() = buffering

    override fun skipForward() {
        // Jumps 10 seconds ahead of the current position.
        seekPlayerTo(player.currentPosition + 10000)
    }

    override fun skipBack() {
        // Jumps 10 seconds back; within the first 10 s the target passed to seekTo is below zero.
        seekPlayerTo(player.currentPosition - 10000)
    }

    override fun fastForward() {
        // Only posts on the event exposed as retryEvent; the player itself is not touched.
        buffering.postValue(true)
    }

    override fun endSeek(value: Int) {
        seekPlayerTo(value)
        // Resumes only if the last startSeek() found the player running.
        if (wasPlaying) {
            startPlayback()
        }
    }

    override fun showPosition(value: Int) {
        // Updates the position text only; the player keeps its position until endSeek.
        positionText.postValue(formatTime(value.toLong()))
    }

    override fun startSeek() {
        // Records the state before this call, for endSeek to restore.
        if (player.isPlaying) {
            pausePlayback()
            wasPlaying = true
        } else wasPlaying = false
    }

    override fun toggle() {
        if (player.isPlaying) {
            pausePlayback()
        } else {
            startPlayback()
        }
    }

    override fun onCleared() {
        // The timer is cancelled before release, so no new progress task reads the player after
        // that.
        player.reset()
        progressTimer.cancel()
        player.release()
    }
}
