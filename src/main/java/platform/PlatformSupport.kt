package platform

/** Own stand-in for the platform implementations app.compat extends. */
open class PlatformSupport {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" }?.invoke(cause, exception)
    }
}
