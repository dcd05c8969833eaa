/*
 * Reports a validation error through callback: mode 0 means no title, any other mode means no
 * body.
 */
package app.reader

class PromptTask(
    @JvmField val mode: Int,
    @JvmField val callback: (Result<*>) -> Unit
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> callback(Result.Error(message = "请输入文稿标题"))
            else -> callback(Result.Error(message = "请输入或粘贴文稿正文"))
        }
    }
}
