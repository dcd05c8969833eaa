/*
 * Attaches a suppressed exception to a cause, using the superclass path when the SDK level read by
 * reflection is below 19 and Throwable.addSuppressed otherwise.
 */
package app.compat.suppress

import platform.PlatformSupport

open class ThrowableSuppressionCompat : PlatformSupport() {
    final override fun addSuppressed(cause: kotlin.Throwable, exception: kotlin.Throwable) {
        val sdkInt = SdkIntHolder.sdkInt
        if (sdkInt != null && sdkInt < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    object SdkIntHolder {
        @JvmField
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        } catch (exception: kotlin.Throwable) {
            // A missing Build class, a non-Int field or a non-positive value all give null, which
            // makes addSuppressed call Throwable.addSuppressed directly.
            null
        }.let { if (it != null && it > 0) it else null }
    }
}
