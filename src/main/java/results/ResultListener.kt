package results

import android.os.Bundle

/** The fragment result listener function of fragment-ktx: request key and result bundle. */
typealias ResultListener = (String, Bundle) -> Unit
