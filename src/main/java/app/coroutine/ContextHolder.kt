package app.coroutine

/**
 * A wrapper around a [ContextDelegate].
 */
internal interface ContextHolder {

    /**
     * The wrapped object.
     */
    val delegate: ContextDelegate

    /**
     * Flag each holder reports. SimpleContextHolder always returns false.
     */
    val isShared: Boolean
}
