/*
 * Wraps a Retrofit weather and location service behind a process-wide singleton. The companion
 * keeps the base URL set by init and the lone instance. The service is built lazily on the first
 * request, inside call's try block. So a query made before init fails with the checkNotNull
 * message instead of throwing, and a later query tries the build again. Every query passes through
 * call, which moves to IO and turns status codes and exceptions into a Result; city lookups add a
 * non-empty check.
 */
package com.dalladex.zoomlens.data.repository

import android.content.Context
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.model.CityResponse
import com.dalladex.zoomlens.data.model.Daily
import com.dalladex.zoomlens.data.model.Hourly
import com.dalladex.zoomlens.data.model.NowResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Each endpoint returns the raw Response so that call can inspect the status code itself.
 */
interface WeatherApiService {
    @GET("weather/now")
    suspend fun getNow(@Query("city") city: String): Response<NowResponse>

    @GET("weather/hour24")
    suspend fun getHour24(@Query("city") city: String): Response<List<Hourly>>

    @GET("weather/day15")
    suspend fun getDay15(@Query("city") city: String): Response<List<Daily>>

    /** 按请求方 IP 查城市。 */
    @GET("location/ip")
    suspend fun getIpCity(): Response<CityResponse>

    /** 离经纬度最近的城市。 */
    @GET("location/geo")
    suspend fun getGeoCity(@Query("lat") lat: Double, @Query("lon") lon: Double): Response<CityResponse>
}

/**
 * 天气与城市查询。每个调用在 Dispatchers.IO 上运行，网络错误、非 2xx 应答与无法解析的应答都成为
 * Result.failure，不抛出。服务地址是字符串资源 weather_base_url；init() 须在首次请求前调用（天气页
 * 在 onAttach 中调用）。
 */
class WeatherRepository private constructor() {
    /**
     * Shared by the converter and errorText, so both parse with the same Gson.
     */
    private val gson = Gson()

    private val service: WeatherApiService by lazy {
        // A connect or read timeout throws, and call turns that into a failure.
        val client = OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
        Retrofit.Builder()
            .baseUrl(checkNotNull(baseUrl) { "WeatherRepository.init was not called" })
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(WeatherApiService::class.java)
    }

    /**
     * A 2xx answer with no body gives success(null), unlike the list calls.
     */
    suspend fun getWeatherNow(city: String): Result<NowResponse?> = call { service.getNow(city) }

    /**
     * orEmpty turns a null body into an empty list.
     */
    suspend fun getHour24(city: String): Result<List<Hourly>> =
        call { service.getHour24(city) }.map { it.orEmpty() }

    suspend fun getDay15(city: String): Result<List<Daily>> =
        call { service.getDay15(city) }.map { it.orEmpty() }

    /** 本机 IP 所在城市。 */
    suspend fun getLocation(): Result<String> = cityOf { service.getIpCity() }

    suspend fun getCityByLocation(lat: Double, lon: Double): Result<String> =
        cityOf { service.getGeoCity(lat, lon) }

    /**
     * 按天气现象代码（00 晴、01 多云、02 阴、03–12/19/21–25 雨、06/13–17/26–28 雪、18 雾、
     * 20/29–31 沙尘、53 霾）给出背景色 "#RRGGBB"；其他代码用默认蓝。
     */
    fun getWeatherBgColor(code: String?): String {
        // A null or non-numeric code falls to the default. Branches are checked in order: "06"
        // becomes 6 and matches the snow branch before the rain range 3..12.
        return when (code?.toIntOrNull()) {
            0 -> "#3D8BD9"
            1 -> "#5B93C7"
            2 -> "#7A8A99"
            6, in 13..17, in 26..28 -> "#8FA6BF"
            in 3..12, 19, in 21..25 -> "#4F6A86"
            18, 20, in 29..31, 53 -> "#9A9178"
            else -> "#4A7FB5"
        }
    }

    /**
     * mapCatching turns the thrown IOException into a failure, so a null body and {"city":""} both
     * fail.
     */
    private suspend fun cityOf(request: suspend () -> Response<CityResponse>): Result<String> =
        call(request).mapCatching { body ->
            body?.city?.takeIf { it.isNotEmpty() } ?: throw IOException("应答中没有城市")
        }

    /** A 2xx answer yields its body (possibly null); anything else fails with the server's "error" text. */
    private suspend fun <T> call(request: suspend () -> Response<T>): Result<T?> = withContext(Dispatchers.IO) {
        try {
            val response = request()
            if (response.isSuccessful) {
                Result.success(response.body())
            } else {
                // For example, a 404 with body {"error":"no city"} fails with "no city"; without
                // that field it fails with "HTTP 404".
                Result.failure(IOException(errorText(response) ?: "HTTP ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Any problem reading or parsing the error body yields null: non-JSON text, a non-object, or
     * an "error" that isn't a primitive.
     */
    private fun errorText(response: Response<*>): String? = try {
        val body = response.errorBody()?.string()
        gson.fromJson(body, JsonObject::class.java)?.get("error")?.asString
    } catch (_: Exception) {
        null
    }

    companion object {
        private var baseUrl: String? = null

        @Volatile
        private var instance: WeatherRepository? = null

        /**
         * Only the first call stores the URL; later calls keep it.
         */
        fun init(context: Context) {
            if (baseUrl == null) baseUrl = context.applicationContext.getString(R.string.weather_base_url)
        }

        /**
         * The volatile read skips the lock once an instance is set. The second check inside the
         * lock stops two threads from each creating an instance.
         */
        fun getInstance(): WeatherRepository =
            instance ?: synchronized(this) { instance ?: WeatherRepository().also { instance = it } }
    }
}
