package app.coroutine

/**
 * Обёртка вокруг объекта [ContextDelegate].
 */
internal interface ContextHolder {

    /**
     * Обёрнутый объект.
     */
    val delegate: ContextDelegate

    /**
     * Flag each holder reports. SimpleContextHolder always returns false.
     */
    val isShared: Boolean
}
