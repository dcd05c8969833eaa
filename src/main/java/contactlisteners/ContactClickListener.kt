/*
 * Click handler for the contact-service screen; which is fixed at construction, and any value
 * other than 0 dials.
 */
package contactlisteners

import android.content.Intent
import android.net.Uri
import android.view.View
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.ui.contact.ContactServiceActivity

/**
 * 0 leaves the screen; 1 opens the dialer with the service number.
 */
class ContactClickListener(
    private val activity: ContactServiceActivity,
    private val which: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (which) {
            0 -> activity.finish()
            else -> {
                val number = activity.getString(R.string.contact_service_phone)
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
            }
        }
    }
}
