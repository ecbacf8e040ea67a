package app.android.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

/**
 * Null when creating the main-looper handler throws, so callers must cope with no main dispatcher.
 */
@JvmField
internal val mainDispatcher: MainDispatcherBase? = try { HandlerContext(createHandler(Looper.getMainLooper(), async = true)) } catch (e: Throwable) { null }

/*
 * Creates a handler for the given looper. An async handler comes from Handler.createAsync
 * on API 28 and above, and from the hidden async constructor below that, falling back to a
 * plain handler when that constructor is missing.
 */
fun createHandler(looper: Looper, async: Boolean) : Handler {
    if (!async) return  Handler(looper)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
    }

    try {
        val ctor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        // The callback is null, and true is the async flag of the hidden constructor.
        return ctor.newInstance(looper, null, true)
    }
    catch (e: NoSuchMethodException) {
        return  Handler(looper)
    }
}
