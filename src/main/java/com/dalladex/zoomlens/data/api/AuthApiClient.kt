package com.dalladex.zoomlens.data.api

import android.content.Context
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.model.LoginResponseData
import com.dalladex.zoomlens.data.model.LoginUserInfo
import com.dalladex.zoomlens.data.user.UserManager
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** Body of GET auth/me. */
data class MeResponse(val msg: String?, val data: LoginUserInfo?)

interface AuthApiService {
    @POST("auth/send-code")
    suspend fun sendCode(@Body body: RequestBody): Response<Any>

    @POST("auth/login")
    suspend fun login(@Body body: RequestBody): Response<LoginResponseData>

    @GET("auth/me")
    suspend fun getMe(): Response<MeResponse>
}

/**
 * The sign-in service client. Requests carry the signed-in user's token as a bearer token. The
 * address is the string resource auth_base_url; init() must run before the first use of service
 * (the screens that sign in or read the user call it).
 */
object AuthApiClient {
    private var baseUrl: String? = null

    fun init(context: Context) {
        if (baseUrl == null) baseUrl = context.applicationContext.getString(R.string.auth_base_url)
    }

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = UserManager.token
                val request = if (token.isNullOrEmpty()) {
                    chain.request()
                } else {
                    chain.request().newBuilder()
                        .header("Authorization", "Bearer $token")
                        .build()
                }
                chain.proceed(request)
            }
            .build()
    }

    val service: AuthApiService by lazy {
        Retrofit.Builder()
            .baseUrl(checkNotNull(baseUrl) { "AuthApiClient.init was not called" })
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AuthApiService::class.java)
    }
}
