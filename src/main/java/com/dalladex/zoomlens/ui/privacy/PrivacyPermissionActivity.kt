/*
 * Shows a screen that lists several permissions the app relies on, each with its current grant
 * state, and opens the matching system settings page when a row is tapped. A fixed table of
 * definitions in the companion object drives the whole screen. refreshPermissions walks that table
 * in order, checks each permission in the way it needs and hands the results to PermissionAdapter.
 * The screen keeps no grant state between refreshes: it reads it again on creation and on every
 * resume, so changes made in settings show up on return.
 */
package com.dalladex.zoomlens.ui.privacy

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.databinding.ActivityPrivacyPermissionBinding
import permissions.PermissionItem

class PrivacyPermissionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPrivacyPermissionBinding
    private var permissionStates: List<PermissionItem> = emptyList()

    /**
     * One row of the table: the permission to check, the resources for its icon, name and
     * description, and the settings intent opened on tap.
     */
    data class PermissionDef(
        val permission: String,
        val iconRes: Int,
        val nameRes: Int,
        val descRes: Int,
        val intent: Intent
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.back.setOnClickListener { finish() }
        binding.list.layoutManager = LinearLayoutManager(this)
        refreshPermissions()
    }

    /**
     * The items are built in the same order as PERMISSION_DEFS, which is what lets the click
     * handler below index PERMISSION_DEFS by adapter position. Each call replaces the adapter with
     * a fresh one.
     */
    private fun refreshPermissions() {
        val states = PERMISSION_DEFS.map { def ->
            val granted = when (def.permission) {
                // WRITE_SETTINGS is granted through a settings switch rather than a runtime grant,
                // so it is read with Settings.System.canWrite instead of checkSelfPermission.
                Manifest.permission.WRITE_SETTINGS -> {
                    Settings.System.canWrite(this)
                }
                Manifest.permission.REQUEST_INSTALL_PACKAGES -> {
                    // The per-app install switch exists only from API 26; below that, this row is
                    // reported as granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        packageManager.canRequestPackageInstalls()
                    } else {
                        true
                    }
                }
                // Photos are read under READ_MEDIA_IMAGES from API 33 (T) and READ_EXTERNAL_STORAGE
                // below it; both rows show the one this device asks for.
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES -> {
                    val photos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
                    ContextCompat.checkSelfPermission(this, photos) == PackageManager.PERMISSION_GRANTED
                }
                else -> {
                    // Covers ordinary runtime permissions such as CAMERA.
                    val result = ContextCompat.checkSelfPermission(this, def.permission)
                    result == PackageManager.PERMISSION_GRANTED
                }
            }

            PermissionItem(
                iconRes = def.iconRes,
                granted = granted,
                title = getString(def.nameRes),
                desc = getString(def.descRes)
            )
        }

        binding.list.adapter = PermissionAdapter(
            items = states,
            onItemClick = { position ->
                val def = PERMISSION_DEFS[position]
                startActivity(def.intent)
            }
        )
    }

    /**
     * This also runs right after onCreate, so the first launch builds the list twice. On later
     * resumes it picks up any change the user made in the settings page opened from a row.
     */
    override fun onResume() {
        super.onResume()
        refreshPermissions()
    }

    companion object {
        /**
         * Suppresses the lint warning about permission and settings constants newer than the
         * minimum API. They are compile-time strings, so building this table on an older device
         * does not fail. The intents, including the API check for the install row, are created
         * once, when the class is first initialised.
         */
        @SuppressLint("InlinedApi")
        private val PERMISSION_DEFS = listOf(
            PermissionDef(
                permission = Manifest.permission.CAMERA,
                iconRes = R.drawable.ic_perm_camera,
                nameRes = R.string.privacy_perm_camera,
                descRes = R.string.privacy_perm_camera_desc,
                intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { data = Uri.parse("package:com.dalladex.zoomlens") }
            ),
            PermissionDef(
                permission = Manifest.permission.WRITE_SETTINGS,
                iconRes = R.drawable.ic_perm_write_settings,
                nameRes = R.string.privacy_perm_write_settings,
                descRes = R.string.privacy_perm_write_settings_desc,
                intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply { data = Uri.parse("package:com.dalladex.zoomlens") }
            ),
            PermissionDef(
                permission = Manifest.permission.READ_EXTERNAL_STORAGE,
                iconRes = R.drawable.ic_perm_storage,
                nameRes = R.string.privacy_perm_storage,
                descRes = R.string.privacy_perm_storage_desc,
                intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { data = Uri.parse("package:com.dalladex.zoomlens") }
            ),
            PermissionDef(
                permission = Manifest.permission.READ_MEDIA_IMAGES,
                iconRes = R.drawable.ic_perm_photos,
                nameRes = R.string.privacy_perm_photos,
                descRes = R.string.privacy_perm_photos_desc,
                intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { data = Uri.parse("package:com.dalladex.zoomlens") }
            ),
            PermissionDef(
                permission = Manifest.permission.REQUEST_INSTALL_PACKAGES,
                iconRes = R.drawable.ic_perm_install,
                nameRes = R.string.privacy_perm_install,
                descRes = R.string.privacy_perm_install_desc,
                // Below API 26 (O) the unknown-sources switch sits in the security settings.
                intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply { data = Uri.parse("package:com.dalladex.zoomlens") } else Intent(Settings.ACTION_SECURITY_SETTINGS)
            )
        )
    }
}
