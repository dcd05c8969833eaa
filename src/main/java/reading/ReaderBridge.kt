package reading

import android.content.Context
import app.actions.DeferredJob
import app.reader.ReaderStorage
import app.reader.Result

object ReaderBridge {
    /** Eye-rest check-in on the storage worker; [callback] gets Result.Success on the main thread. */
    fun saveReadingPlaceholder(context: Context, callback: (Result<*>) -> Unit) {
        ReaderStorage.executor.execute(DeferredJob(8, context, callback))
    }
}
