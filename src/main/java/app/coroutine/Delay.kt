package app.coroutine

/**
 * Marks a dispatcher that can schedule work after a delay.
 */
internal interface Delay
