package app.bookroom.ui

import androidx.lifecycle.MutableLiveData
import app.event.LiveEvent

interface MediaPlayerControls {
    /**
     * Seeks to [position] and resumes playback if startSeek paused it.
     */
    fun endSeek(position: Int)
    fun showPosition(position: Int)
    fun toggle()
    fun skipForward()
    fun startSeek()
    fun skipBack()
    fun fastForward()

    val subtitle: String

    val durationText: MutableLiveData<String>
    val icon: MutableLiveData<Int>
    val retryEvent: LiveEvent<Boolean>
    val duration: MutableLiveData<Int>
    /**
     * The position as mm:ss text, while showPosition, endSeek, progress and duration use milliseconds.
     */
    val positionText: MutableLiveData<String>
    val preparing: LiveEvent<Boolean>
    val text: MutableLiveData<Int>
    val progress: MutableLiveData<Int>
}
