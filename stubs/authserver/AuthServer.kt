// Stand-in for the sign-in service the app calls through data.api.AuthApiClient (its real server
// can't be had here). A loopback HTTP server on the JDK's com.sun.net.httpserver:
//   POST auth/send-code {"phone"}          makes a 6-digit code for that phone and logs it;
//   POST auth/login {"phone","code"}       right code: {"user", "access_token", "token_type"};
//                                          otherwise 400 {"detail": "..."};
//   GET  auth/me  (Authorization: Bearer)  {"msg", "data": user}, or 401 {"detail": "..."}.
// Start it with AuthServer.start(port); close() stops it.
package authserver

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object AuthServer {

    private class User(val id: Int, val phone: String) {
        fun toMap(): Map<String, Any?> = mapOf("id" to id, "phone" to phone, "nickname" to null, "avatar" to null)
    }

    /**
     * Listens on 127.0.0.1:[port]; every code it makes goes to [log].
     */
    fun start(port: Int, log: (String) -> Unit = { println(it) }): AutoCloseable {
        val gson = Gson()
        val random = SecureRandom()
        val codes = ConcurrentHashMap<String, String>()
        val users = ConcurrentHashMap<String, User>()
        val tokens = ConcurrentHashMap<String, User>()
        val nextId = AtomicInteger(1)

        fun reply(ex: HttpExchange, status: Int, body: Any) {
            val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
            ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }

        fun readJson(ex: HttpExchange): Map<*, *> {
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            return try {
                gson.fromJson(text, Map::class.java) ?: emptyMap<String, Any>()
            } catch (_: Exception) {
                emptyMap<String, Any>()
            }
        }

        fun isPhone(phone: String) = phone.length == 11 && phone.all { it in '0'..'9' }

        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/auth/send-code") { ex ->
            val phone = readJson(ex)["phone"]?.toString().orEmpty()
            if (ex.requestMethod != "POST" || !isPhone(phone)) {
                reply(ex, 400, mapOf("detail" to "手机号格式不正确"))
            } else {
                val code = String.format("%06d", random.nextInt(1_000_000))
                codes[phone] = code
                log("[auth] 验证码 $phone: $code")
                reply(ex, 200, mapOf("msg" to "验证码已发送"))
            }
        }
        server.createContext("/auth/login") { ex ->
            val json = readJson(ex)
            val phone = json["phone"]?.toString().orEmpty()
            val code = json["code"]?.toString().orEmpty()
            val expected = codes[phone]
            when {
                ex.requestMethod != "POST" || !isPhone(phone) -> reply(ex, 400, mapOf("detail" to "手机号格式不正确"))
                expected == null -> reply(ex, 400, mapOf("detail" to "请先获取验证码"))
                code != expected -> reply(ex, 400, mapOf("detail" to "验证码错误"))
                else -> {
                    codes.remove(phone)
                    val user = users.getOrPut(phone) { User(nextId.getAndIncrement(), phone) }
                    val token = UUID.randomUUID().toString()
                    tokens[token] = user
                    log("[auth] 登录 $phone (id ${user.id})")
                    reply(ex, 200, mapOf("user" to user.toMap(), "access_token" to token, "token_type" to "Bearer"))
                }
            }
        }
        server.createContext("/auth/me") { ex ->
            val header = ex.requestHeaders.getFirst("Authorization").orEmpty()
            val user = if (header.startsWith("Bearer ")) tokens[header.removePrefix("Bearer ")] else null
            if (user == null) {
                reply(ex, 401, mapOf("detail" to "未登录或登录已过期"))
            } else {
                reply(ex, 200, mapOf("msg" to "ok", "data" to user.toMap()))
            }
        }
        server.start()
        log("[auth] listening on http://127.0.0.1:${server.address.port}/")
        return AutoCloseable { server.stop(0) }
    }
}
