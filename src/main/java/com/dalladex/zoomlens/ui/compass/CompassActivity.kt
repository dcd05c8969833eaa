/*
 * Shows a live compass heading and the device's location, with a place name when one can be found.
 * Sensor events reach SensorListener, which turns them into a raw azimuth and passes it to
 * updateHeading. A rotation vector sensor is used when the device has one; otherwise accelerometer
 * and magnetometer readings are combined. updateHeading smooths the value, labels it with one of
 * eight compass points and rotates the dial. onResume registers the sensors and checks permission,
 * and onPause unregisters them. requestLocation tries a cached fix and then a fresh one, and hands
 * the result to updateLocation, which reverse-geocodes it off the main thread and formats it with
 * formatAddress.
 */
package com.dalladex.zoomlens.ui.compass

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.databinding.ActivityCompassBinding
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskExecutors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class CompassActivity : AppCompatActivity() {
    lateinit var binding: ActivityCompassBinding
    lateinit var sensorManager: SensorManager
    var rotationVectorSensor: Sensor? = null
    var accelerometer: Sensor? = null
    var magnetometer: Sensor? = null
    /**
     * Each flag is set by the first reading of its sensor and is never cleared, so after that
     * every accelerometer or magnetometer event recomputes the heading from the latest pair.
     */
    var accelReady = false
    var magReady = false
    /**
     * The smoothed heading in degrees, which is never wrapped. Across several turns it can drift
     * past 360 or below 0, and updateHeading folds it only for display.
     */
    var azimuth = 0f
    /**
     * The rotation the dial's last animation ended at, used as the start angle of the next one so
     * the dial moves on from where it stopped.
     */
    var lastRotation = 0f
    lateinit var fusedLocationClient: FusedLocationProviderClient
    var hasLocationPermission = false

    /**
     * Scratch buffers reused on every event; orientation is shared by both the rotation vector
     * path and the accelerometer/magnetometer path.
     */
    val rotationMatrix = FloatArray(9)
    val rotationMatrixFromAccelMag = FloatArray(9)
    val orientation = FloatArray(3)
    val gravity = FloatArray(3)
    val geomagnetic = FloatArray(3)

    val sensorListener = SensorListener()
    inner class SensorListener : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            when (event.sensor.type) {
                Sensor.TYPE_ROTATION_VECTOR -> {
                    SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                    SensorManager.getOrientation(rotationMatrix, orientation)
                    // orientation[0] is the azimuth in radians within [-π, π], so raw lies in
                    // [-180, 180]; updateHeading handles the jump between those ends.
                    val raw = Math.toDegrees(orientation[0].toDouble()).toFloat()
                    updateHeading(raw)
                }
                Sensor.TYPE_ACCELEROMETER -> {
                    // Copied so the latest reading is kept until the other sensor's reading
                    // arrives.
                    System.arraycopy(event.values, 0, gravity, 0, gravity.size)
                    accelReady = true
                }
                Sensor.TYPE_MAGNETIC_FIELD -> {
                    System.arraycopy(event.values, 0, geomagnetic, 0, geomagnetic.size)
                    magReady = true
                }
            }
            // Without a rotation vector sensor, derive the heading from accelerometer and magnetometer
            if (rotationVectorSensor == null && accelReady && magReady) {
                // Returns false when no rotation matrix can be built from the pair, and in that
                // case the heading is left as it was.
                if (SensorManager.getRotationMatrix(rotationMatrixFromAccelMag, null, gravity, geomagnetic)) {
                    SensorManager.getOrientation(rotationMatrixFromAccelMag, orientation)
                    val raw = Math.toDegrees(orientation[0].toDouble()).toFloat()
                    updateHeading(raw)
                }
            }
        }

        // Accuracy changes are ignored.
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
    }

    /**
     * Registered as a field initializer, so the launcher exists before the activity is started, as
     * the Activity Result API requires.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            hasLocationPermission = result.values.any { it }
            if (hasLocationPermission) {
                requestLocation()
            } else {
                Toast.makeText(this, R.string.compass_location_no_permission, Toast.LENGTH_SHORT).show()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompassBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // getDefaultSensor returns null when the device lacks the sensor, and that null decides
        // which sensor path is used.
        rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        binding.ivBack.setOnClickListener { finish() }
        binding.layoutLocation.setOnClickListener {
            if (hasLocationPermission) {
                requestLocation()
            } else {
                permissionLauncher.launch(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only one path is registered: the rotation vector sensor if it exists, or else the
        // accelerometer and magnetometer, so the listener never mixes the two.
        rotationVectorSensor?.let { sensorManager.registerListener(sensorListener, it, SensorManager.SENSOR_DELAY_UI) }
        if (rotationVectorSensor == null) {
            accelerometer?.let { sensorManager.registerListener(sensorListener, it, SensorManager.SENSOR_DELAY_UI) }
            magnetometer?.let { sensorManager.registerListener(sensorListener, it, SensorManager.SENSOR_DELAY_UI) }
        }
        // Checked again on every resume, because the permission may have changed while the
        // activity was paused.
        hasLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (hasLocationPermission) {
            requestLocation()
        } else {
            binding.tvLocation.text = getString(R.string.compass_location_no_permission)
        }
    }

    override fun onPause() {
        super.onPause()
        sensorManager.unregisterListener(sensorListener)
    }

    /**
     * Falls back step by step. A cached last location is used first; if it is null, a fresh
     * high-accuracy fix is requested, and failures or no fix end with an error or not-found
     * message. The listeners run on the main thread so they can update the views.
     */
    fun requestLocation() {
        binding.tvLocation.text = getString(R.string.compass_location_loading)
        try {
            fusedLocationClient.lastLocation
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { location ->
                    if (location != null) {
                        updateLocation(location)
                    } else {
                        // No cached fix, ask for a fresh one
                        try {
                            val cts = CancellationTokenSource()
                            fusedLocationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cts.token)
                                .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { loc ->
                                    if (loc != null) {
                                        updateLocation(loc)
                                    } else {
                                        binding.tvLocation.text = getString(R.string.compass_location_not_found)
                                    }
                                }
                                .addOnFailureListener {
                                    binding.tvLocation.text = getString(R.string.compass_location_error)
                                }
                        } catch (e: SecurityException) {
                            binding.tvLocation.text = getString(R.string.compass_location_error)
                        }
                    }
                }
                .addOnFailureListener {
                    binding.tvLocation.text = getString(R.string.compass_location_error)
                }
        } catch (e: SecurityException) {
            binding.tvLocation.text = getString(R.string.compass_location_error)
        }
    }

    fun updateLocation(location: Location) {
        // Shows four decimals, so a longitude of 116.40739 appears as 116.4074.
        binding.tvLongitude.text = getString(R.string.compass_longitude, String.format("%.4f", location.longitude))
        binding.tvLatitude.text = getString(R.string.compass_latitude, String.format("%.4f", location.latitude))
        binding.tvLocation.text = getString(R.string.compass_location_loading)
        // lifecycleScope cancels the lookup if the activity is destroyed before it finishes.
        lifecycleScope.launch {
            try {
                if (Geocoder.isPresent()) {
                    // The lookup may block on the network, so it runs off the main thread.
                    val addresses = withContext(Dispatchers.IO) {
                        Geocoder(this@CompassActivity, Locale.getDefault())
                            .getFromLocation(location.latitude, location.longitude, 1)
                    }
                    // At most one result is requested; a null or empty list leaves address null,
                    // and formatAddress then falls back to coordinates.
                    val address = addresses?.firstOrNull()
                    val displayName = formatAddress(address, location.latitude, location.longitude)
                    binding.tvLocation.text = displayName
                } else {
                    binding.tvLocation.text = String.format("%.4f, %.4f", location.latitude, location.longitude)
                }
            } catch (e: Exception) {
                binding.tvLocation.text = String.format("%.4f, %.4f", location.latitude, location.longitude)
            }
        }
    }

    /**
     * Joins the admin area, locality and sub-locality with " · ", skipping null parts. For
     * example, admin area "A", locality null and sub-locality "C" give "A · C".
     */
    fun formatAddress(address: Address?, lat: Double, lon: Double): String {
        if (address == null) return String.format("%.4f, %.4f", lat, lon)
        val builder = StringBuilder()
        address.adminArea?.let { builder.append(it) }
        address.locality?.let { if (builder.isNotEmpty()) builder.append(" · "); builder.append(it) }
        address.subLocality?.let { if (builder.isNotEmpty()) builder.append(" · "); builder.append(it) }
        // Used when all three parts are null, so the label is never left blank.
        if (builder.isEmpty()) builder.append(String.format("%.4f, %.4f", lat, lon))
        return builder.toString()
    }

    fun updateHeading(target: Float) {
        // Take the shortest way round and smooth the heading with a low-pass filter
        var diff = target - azimuth
        // Example: with azimuth 350 and target 10, diff is -340, which wraps to +20. Azimuth then
        // moves by 3 to 353 instead of swinging 51 degrees backwards.
        while (diff > 180f) diff -= 360f
        while (diff < -180f) diff += 360f
        // Each update closes 15% of the remaining gap, which damps sensor jitter.
        azimuth += diff * 0.15f
        // Folds into [0, 360) however many turns azimuth has made either way.
        val display = (azimuth % 360f + 360f) % 360f
        // Eight 45° sectors centred on the cardinal and intercardinal points; north spans 337.5
        // through 22.5, across 0. For example, 100 falls in the 67.5–112.5 sector.
        val direction = when {
            display < 22.5f || display >= 337.5f -> "北"
            display < 67.5f -> "东北"
            display < 112.5f -> "东"
            display < 157.5f -> "东南"
            display < 202.5f -> "南"
            display < 247.5f -> "西南"
            display < 292.5f -> "西"
            else -> "西北"
        }
        // toInt truncates, so 359.7 shows as 359.
        binding.tvDirection.text = "$direction ${display.toInt()}°"
        // Negated so the dial turns against the device and its north mark stays pointing north.
        // Because azimuth is never wrapped, the angle stays continuous and the dial does not spin
        // the long way round when crossing 0/360.
        val targetRotation = -azimuth
        val animation = android.view.animation.RotateAnimation(
            lastRotation, targetRotation,
            android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
            android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 120
        // fillAfter keeps the dial at the end angle after the 120 ms animation instead of snapping
        // back.
        animation.fillAfter = true
        binding.ivCompass.startAnimation(animation)
        lastRotation = targetRotation
    }
}
