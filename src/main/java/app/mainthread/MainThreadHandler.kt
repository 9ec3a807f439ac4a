/*
 * Creates a Handler for a given Looper, preferring an asynchronous one. On API 28 and above it
 * calls Handler.createAsync by reflection; earlier it uses the three-argument constructor with the
 * async flag set to true, or a plain Handler when that constructor is absent. The init block wraps
 * such a main-looper handler as a coroutine dispatcher and discards both the result and any
 * failure.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Build a wrapper around an async main-looper handler; a failure is swallowed
        runCatching { createHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()
    }

    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // createAsync is static, so invoke receives null as its receiver.
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }

        return try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java,
                Boolean::class.java
            )
                .newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // A plain Handler posts ordinary, non-asynchronous messages.
            Handler(looper)
        }
    }
}
