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
    override val timeLabel: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    override val currentPosition: MutableLiveData<String>  by lazy { MutableLiveData<String>() }
    override val duration: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    override val playbackState: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    override val statusEvent: LiveEvent<Boolean> by lazy { LiveEvent<Boolean>() }
    private val player = MediaPlayer()
    // Whether playback was running when pause() stopped it
    private var wasPlaying = false
    /**
     * A cancelled Timer cannot be scheduled again, so startProgressTimer replaces it each time.
     */
    private var progressTimer = Timer()

    init {
        // Preparation is asynchronous; statusEvent stays true until onPrepared posts false.
        statusEvent.postValue(true)
        player.setDataSource(songUrl)
        player.prepareAsync()
        player.setOnCompletionListener(::onCompletion)
        player.setOnPreparedListener(::onPrepared)
        iconRes.postValue(R.drawable.audio)
        textRes.postValue(R.string.play_audio)
    }

    private fun onCompletion(mediaPlayer: MediaPlayer) {
        // Returns to the start before pausing, so the next toggle plays from 0.
        seekPlayerTo(0)
        pausePlayback()
    }

    private fun onPrepared(mediaPlayer: MediaPlayer) {
        statusEvent.postValue(false)
        duration.postValue(player.duration)
        timeLabel.postValue(formatTime(player.duration.toLong()))
        currentPosition.postValue(formatTime(player.currentPosition.toLong()))
    }

    fun seekPlayerTo(int: Int) {
        player.seekTo(int)
        // MediaPlayer.seekTo is asynchronous, so the position posted here may still lag the
        // requested one.
        playbackState.postValue(player.currentPosition)
    }

    /**
     * Formats milliseconds as mm:ss, e.g. 125000 ms gives 02:05; minutes do not wrap at 60, so
     * 3900000 ms gives 65:00.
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
        // The cancelled timer is not reused; startPlayback creates a new one.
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
        val upDateSeekBarTask = object : TimerTask() {
            override fun run() {
                playbackState.postValue(player.currentPosition)
            }
        }
        progressTimer.cancel()
        progressTimer = Timer()
        progressTimer.scheduleAtFixedRate(upDateSeekBarTask, 0, 10)
    }

    override val icon: MutableLiveData<Int> get() = iconRes

    override val text: MutableLiveData<Int> get() = textRes

    override val retryEvent: LiveEvent<Boolean> get() = buffering

    override fun play() {
        seekPlayerTo(player.currentPosition + 10000)
    }

    override fun rewind() {
        seekPlayerTo(player.currentPosition - 10000)
    }

    override fun fastForward() {
        buffering.postValue(true)
    }

    override fun setSpeed(value: Int) {
        seekPlayerTo(value)
        // Resumes only if the last pause() found the player running.
        if (wasPlaying) {
            startPlayback()
        }
    }

    override fun seekTo(value: Int) {
        // Only updates the label; the player position is not changed here.
        currentPosition.postValue(formatTime(value.toLong()))
    }

    override fun pause() {
        // Records the state before this call, for setSpeed to restore.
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
        // The timer is cancelled as well, so its task stops posting positions.
        player.reset()
        progressTimer.cancel()
        player.release()
    }

    companion object
}
