package app.bookroom.ui

import androidx.lifecycle.MutableLiveData
import app.event.LiveEvent

interface MediaPlayerControls {
    /**
     * Takes an index, not a rate.
     */
    fun setSpeed(index: Int)
    fun seekTo(position: Int)
    fun toggle()
    fun play()
    fun pause()
    fun rewind()
    fun fastForward()

    val subtitle: String

    val timeLabel: MutableLiveData<String>
    val icon: MutableLiveData<Int>
    val retryEvent: LiveEvent<Boolean>
    val duration: MutableLiveData<Int>
    /**
     * The position is exposed as a String, while seekTo and duration use Int.
     */
    val currentPosition: MutableLiveData<String>
    val statusEvent: LiveEvent<Boolean>
    val text: MutableLiveData<Int>
    val playbackState: MutableLiveData<Int>
}
