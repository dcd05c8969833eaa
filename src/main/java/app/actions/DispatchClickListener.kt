/*
 * Routes a view click to one of seven behaviours chosen by action, casting the untyped owner and
 * extra to whatever that branch needs. Action 0 opens reader import in manual-input mode. Actions
 * 1 to 3 and the fallback hand a list item to its adapter's click handler. Action 4 gates the
 * privacy dialog on a checkbox, and action 5 steps through onboarding. The casts run only inside
 * onClick, so a mismatched action and argument pair fails with ClassCastException when clicked,
 * not when constructed.
 */
package app.actions

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import app.reader.Document
import app.reader.ReaderBookmark
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.drugaccount.DrugAccountRecord
import com.dalladex.zoomlens.data.health.BloodPressureRecord
import com.dalladex.zoomlens.ui.health.BloodPressureAdapter
import com.dalladex.zoomlens.ui.lifeaccount.DrugAccountAdapter
import com.dalladex.zoomlens.ui.login.SplashActivity
import com.dalladex.zoomlens.ui.onboarding.OnboardingActivity
import com.dalladex.zoomlens.ui.reader.BookmarkArchiveActivity
import com.dalladex.zoomlens.ui.reader.ReaderImportActivity
import com.dalladex.zoomlens.ui.toolbox.ToolboxFragment

class DispatchClickListener(
    val action: Int,
    val owner: Any,
    val extra: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = owner as ToolboxFragment
                val context = extra as Context
                fragment.startActivity(
                    ReaderImportActivity.createIntent(context, null, null, "MANUAL_INPUT")
                )
                return
            }
            1 -> {
                val adapter = owner as ToolboxFragment.DocAdapter
                val doc = extra as Document
                adapter.onDocClick(doc)
                return
            }
            2 -> {
                val adapter = owner as BloodPressureAdapter
                val record = extra as BloodPressureRecord
                // onItemClick is nullable here, so when no handler is set the click is silently
                // dropped.
                adapter.onItemClick?.invoke(record)
                return
            }
            3 -> {
                val adapter = owner as DrugAccountAdapter
                val record = extra as DrugAccountRecord
                adapter.onItemClick(record)
                return
            }
            4 -> {
                // In this branch extra is the activity and owner is a view that must contain the
                // cbAgree checkbox. On a view without it, findViewById returns null and the
                // isChecked read then throws.
                val activity = extra as SplashActivity
                val cbAgree = (owner as View).findViewById<CheckBox>(R.id.cbAgree)
                if (!cbAgree.isChecked) {
                    Toast.makeText(activity, R.string.toast_please_agree_privacy, Toast.LENGTH_SHORT).show()
                    return
                }
                val prefs = activity.getSharedPreferences("zoomhelper_prefs", Context.MODE_PRIVATE)
                // The agreement flag is written with apply, which updates memory at once and disk
                // later. This happens before the dialog is dismissed and the activity moves on.
                prefs.edit().putBoolean("privacy_agreement_agreed", true).apply()
                activity.privacyDialog?.dismiss()
                activity.privacyAccepted = true
                // privacyAccepted is already true by the time proceedAfterPrivacy runs.
                activity.proceedAfterPrivacy()
                return
            }
            5 -> {
                val activity = extra as OnboardingActivity
                val viewPager = owner as ViewPager2
                // With three pages lastIndex is 2: clicks on pages 0 and 1 advance the pager, and
                // a click on page 2 finishes onboarding.
                if (viewPager.currentItem < activity.pages.lastIndex) {
                    viewPager.currentItem += 1
                } else {
                    activity.finishOnboarding()
                }
                return
            }
            else -> {
                // Every action outside 0 to 5, negatives included, lands here.
                val adapter = owner as BookmarkArchiveActivity.BookmarkAdapter
                val bookmark = extra as ReaderBookmark
                adapter.onItemClick(bookmark)
                return
            }
        }
    }
}
