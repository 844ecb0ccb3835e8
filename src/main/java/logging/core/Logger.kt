package logging.core

import com.valritor.android.assets.logging
import timber.log.Timber

/**
 * A logger bound to one tag: lines go to Timber under that tag. The tag is usually the app's
 * shared debug tag, handed in by the caller (`Logger.from(AppContext.get())`).
 */
class Logger(private val tag: String) {

    fun log(message: String) {
        Timber.tag(tag).d(message)
    }

    fun logException(e: Throwable) {
        Timber.tag(tag).e(e)
    }

    companion object {
        /** The app's shared debug tag. */
        val tag: String
            get() = logging.INSTANCE.tag

        /** A Timber tree under tag: `Logger.tag(AppContextProvider.get()).d(message)`. */
        @JvmStatic
        fun tag(tag: String): Timber.Tree = Timber.tag(tag)

        @JvmStatic
        fun from(tag: String): Logger = Logger(tag)

        @JvmStatic
        fun forContext(tag: String): Logger = Logger(tag)

        @JvmStatic
        fun getInstance(tag: String): Logger = Logger(tag)
    }
}
