/*
 * Carries out the positive choice of a confirmation dialog for one of four hosts. It can clear
 * every drug record and reload the history screen, send the user to the system page where this app
 * is allowed to change system settings, or log out and refresh the user area. The two settings
 * modes differ only in whether an activity or a fragment supplies the package name, the context
 * and the launcher.
 */
package ui.drugrecord.listeners

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.drugrecord.DrugRecordStorage
import com.dalladex.zoomlens.data.user.UserManager
import com.dalladex.zoomlens.ui.drugrecord.ZalriToActivity
import com.dalladex.zoomlens.ui.fontscale.FontScaleActivity
import com.dalladex.zoomlens.ui.fontscale.FontScaleFragment
import com.dalladex.zoomlens.ui.more.MoreFragment

/**
 * The host type depends on mode: 0 ZalriToActivity, 1 FontScaleActivity, 2 FontScaleFragment,
 * and anything else MoreFragment. A mismatch throws ClassCastException on tap.
 */
class DialogActionListener(
    private val host: Any,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (mode) {
            0 -> {
                val activity = host as ZalriToActivity
                DrugRecordStorage.clearAll()
                activity.loadData()
            }

            1 -> {
                val activity = host as FontScaleActivity
                // The package: URI names this app, so the settings page opens on its entry. The
                // new-task flag is set on the intent before it reaches the launcher.
                val intent = Intent(
                    Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:${activity.packageName}")
                ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                // Any exception thrown while launching becomes a short toast showing its message,
                // or a fixed fallback text when the message is null.
                try {
                    activity.settingsLauncher.launch(intent)
                } catch (e: Exception) {
                    Toast.makeText(
                        activity,
                        e.message ?: "无法跳转授权页",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            2 -> {
                val fragment = host as FontScaleFragment
                val intent = Intent(
                    Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:${fragment.requireContext().packageName}")
                ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                // This is the same guard as mode 1, with the fragment's context used for the
                // toast.
                try {
                    fragment.settingsLauncher.launch(intent)
                } catch (e: Exception) {
                    Toast.makeText(
                        fragment.requireContext(),
                        e.message ?: "无法跳转授权页",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                val fragment = host as MoreFragment
                // The user info is cleared first; the view update and the logout toast follow it.
                UserManager.clearUserInfo()
                fragment.updateUserInfo()
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.drug_recog_more_logout_success,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
