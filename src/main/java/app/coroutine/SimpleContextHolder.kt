package app.coroutine

/**
 * A plain wrapper around a context delegate.
 */
internal class SimpleContextHolder(override val delegate: ContextDelegate) : ContextHolder {

    /**
     * This holder always reports false, whatever delegate it wraps.
     */
    override val isShared: Boolean get() = false

    override fun toString(): String {
        return super.toString()
    }
}
