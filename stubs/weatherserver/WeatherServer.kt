// Stand-in for the weather service the app calls through data.repository.WeatherRepository (its
// real server can't be had here). A loopback HTTP server on the JDK's com.sun.net.httpserver that
// works out the weather from each city's climate in its data file
// (stubs/weatherstub/weather_cities.json: the cities of res/raw/china_cities.json,
// their districts, coordinates and climate, and an IP table):
//   GET weather/now?city=     current conditions with AQI, plus today's life index ({"now", "f1"});
//   GET weather/hour24?city=  24 hourly entries from the current hour;
//   GET weather/day15?city=   15 daily entries from today;
//   GET location/ip           the city of the requester's IP (from the table);
//   GET location/geo?lat=&lon= the nearest city.
// A district is served as its city. An unknown city or IP answers 404 {"error": "..."}; a missing
// or bad parameter 400. The same city, day and hour always give the same weather.
// Start it with WeatherServer.start(port); close() stops it.
package weatherserver

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

object WeatherServer {

    private class City(
        val name: String,
        val lat: Double,
        val lon: Double,
        val janMean: Double,
        val julMean: Double,
        val dailyRange: Double,
        val humidity: Int,
        val wetWinter: Double,
        val wetSummer: Double,
        val aqi: Int,
        val districts: List<String>?
    )

    private class Data(val ipTable: Map<String, String>?, val cities: List<City>?)

    /** One day of one city: weather code, temperatures and AQI. */
    private class Day(val code: Int, val mean: Double, val range: Double, val aqi: Int) {
        val low get() = mean - range / 2
        val high get() = mean + range / 2
        val wet get() = code !in listOf(0, 1, 2, 53)

        /** Coldest about 03:00, warmest about 15:00. */
        fun tempAt(hour: Double) = mean + range / 2 * cos(2 * PI * (hour - 15) / 24)
    }

    private class BadRequest(val status: Int, message: String) : Exception(message)

    private val zone: ZoneId = ZoneId.of("Asia/Shanghai")
    private val weatherNames = mapOf(
        0 to "晴", 1 to "多云", 2 to "阴", 3 to "阵雨", 4 to "雷阵雨", 6 to "雨夹雪", 7 to "小雨",
        8 to "中雨", 9 to "大雨", 13 to "阵雪", 14 to "小雪", 15 to "中雪", 16 to "大雪", 53 to "霾"
    )
    private val winds = listOf("北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风")

    fun start(port: Int): AutoCloseable {
        val gson = Gson()
        val data = WeatherServer::class.java.getResourceAsStream("/weatherstub/weather_cities.json")!!
            .bufferedReader(Charsets.UTF_8).use { gson.fromJson(it, Data::class.java) }
        val cities = data.cities.orEmpty()
        val ipTable = data.ipTable.orEmpty()

        fun cityOf(name: String?): City {
            if (name.isNullOrEmpty()) throw BadRequest(400, "缺少参数 city")
            return cities.firstOrNull { it.name == name }
                ?: cities.firstOrNull { name in it.districts.orEmpty() }
                ?: throw BadRequest(404, "未知城市：$name")
        }

        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

        fun route(path: String, answer: (HttpExchange, Map<String, String>) -> Any) {
            server.createContext(path) { ex ->
                val (status, body) = try {
                    if (ex.requestURI.path != path) throw BadRequest(404, "没有这个接口")
                    200 to answer(ex, query(ex))
                } catch (e: BadRequest) {
                    e.status to mapOf("error" to e.message)
                } catch (e: Exception) {
                    500 to mapOf("error" to e.toString())
                }
                val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
                ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                ex.sendResponseHeaders(status, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
        }

        route("/weather/now") { _, q -> now(cityOf(q["city"]), ZonedDateTime.now(zone)) }
        route("/weather/hour24") { _, q -> hour24(cityOf(q["city"]), ZonedDateTime.now(zone)) }
        route("/weather/day15") { _, q -> day15(cityOf(q["city"]), LocalDate.now(zone)) }
        route("/location/ip") { ex, _ ->
            val ip = ex.remoteAddress.address.hostAddress
            mapOf("city" to (ipTable[ip] ?: throw BadRequest(404, "未知 IP：$ip")))
        }
        route("/location/geo") { _, q ->
            val lat = q["lat"]?.toDoubleOrNull()
            val lon = q["lon"]?.toDoubleOrNull()
            if (lat == null || lon == null || lat !in -90.0..90.0 || lon !in -180.0..180.0) {
                throw BadRequest(400, "经纬度无效")
            }
            val nearest = cities.minByOrNull { distanceKm(lat, lon, it.lat, it.lon) }
                ?: throw BadRequest(404, "没有城市数据")
            mapOf("city" to nearest.name)
        }
        server.start()
        return AutoCloseable { server.stop(0) }
    }

    private fun query(ex: HttpExchange): Map<String, String> =
        ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private fun seed(city: City, date: LocalDate, salt: Int = 0): Long =
        city.name.hashCode() * 1_000_003L + date.toEpochDay() * 31 + salt

    /** The day's weather from the city's climate: the season sets the mean and the chance of a wet day. */
    private fun day(city: City, date: LocalDate): Day {
        val rnd = Random(seed(city, date))
        val season = (1 - cos(2 * PI * (date.dayOfYear - 15) / 365.0)) / 2 // 0 mid-January, 1 mid-July
        var mean = city.janMean + (city.julMean - city.janMean) * season + rnd.nextDouble(-3.0, 3.0)
        var range = city.dailyRange * rnd.nextDouble(0.7, 1.3)
        val wetChance = city.wetWinter + (city.wetSummer - city.wetWinter) * season
        val r = rnd.nextDouble()
        var code = when {
            r < wetChance -> {
                range *= 0.6
                mean -= 1.5
                when {
                    mean + range / 2 < 1 -> listOf(13, 14, 15, 16)[rnd.nextInt(4)]
                    mean - range / 2 < 0 -> 6
                    season > 0.6 && rnd.nextBoolean() -> 4
                    else -> listOf(3, 7, 7, 8, 9)[rnd.nextInt(5)]
                }
            }
            r < wetChance + 0.3 -> if (rnd.nextBoolean()) 1 else 2
            else -> 0
        }
        val aqi = (city.aqi * rnd.nextDouble(0.5, 1.8) * (if (code in listOf(0, 1, 2)) 1.0 else 0.6)).roundToInt()
        if (aqi > 150 && code in listOf(0, 1, 2)) code = 53
        return Day(code, mean, range, aqi)
    }

    private fun name(code: Int) = weatherNames[code] ?: "未知"

    private fun quality(aqi: Int) = when {
        aqi <= 50 -> "优"
        aqi <= 100 -> "良"
        aqi <= 150 -> "轻度污染"
        aqi <= 200 -> "中度污染"
        aqi <= 300 -> "重度污染"
        else -> "严重污染"
    }

    private fun now(city: City, time: ZonedDateTime): Map<String, Any> {
        val date = time.toLocalDate()
        val today = day(city, date)
        val hour = time.hour + time.minute / 60.0
        val rnd = Random(seed(city, date, 1 + time.hour))
        val temp = today.tempAt(hour).roundToInt()
        val humidity = (city.humidity + (if (today.wet) 15 else 0) - 12 * cos(2 * PI * (hour - 15) / 24) +
            rnd.nextInt(-3, 4)).roundToInt().coerceIn(15, 99)
        val aqi = (today.aqi + rnd.nextInt(-8, 9)).coerceAtLeast(5)
        val now = mapOf(
            "temperature" to temp.toString(),
            "weather" to name(today.code),
            "humidity" to humidity.toString(),
            "windDirection" to winds[rnd.nextInt(winds.size)],
            "windPower" to "${rnd.nextInt(1, 4) + (if (today.wet) 1 else 0)}级",
            "aqiDetail" to mapOf("aqi" to aqi, "quality" to quality(aqi)),
            "weatherCode" to "%02d".format(today.code)
        )
        val wetSoon = (0..2).any { day(city, date.plusDays(it.toLong())).wet }
        return mapOf("now" to now, "f1" to mapOf("index" to lifeIndex(today, temp, aqi, wetSoon)))
    }

    private fun entry(title: String, desc: String) = mapOf("title" to title, "desc" to desc)

    private fun lifeIndex(today: Day, temp: Int, aqi: Int, wetSoon: Boolean): Map<String, Any> = mapOf(
        "clothes" to entry("穿衣", when {
            temp >= 28 -> "炎热，宜穿短衫、短裤等清凉夏装"
            temp >= 23 -> "热，宜穿短袖、薄长裤"
            temp >= 18 -> "舒适，宜穿长袖衬衫、单裤"
            temp >= 10 -> "较冷，宜穿夹克、风衣加毛衣"
            temp >= 0 -> "冷，宜穿棉衣、羽绒服"
            else -> "寒冷，宜穿厚羽绒服，戴帽子手套"
        }),
        "dy" to entry("运动", when {
            today.wet -> "较不宜，有降水，宜在室内运动"
            aqi > 150 -> "不宜，空气污染较重，宜在室内运动"
            temp < 0 || temp > 33 -> "较不宜，气温不适，注意保暖或防暑"
            else -> "适宜，天气不错，适合户外运动"
        }),
        "travel" to entry("旅游", when {
            today.wet -> "一般，有降水，出行带好雨具"
            today.code == 0 && temp in 10..30 -> "适宜，天气晴好，适合出游"
            else -> "较适宜，注意天气变化"
        }),
        "washCar" to entry("洗车", if (wetSoon) "不宜，三天内有降水" else "适宜，近几天无降水"),
        "uv" to entry("紫外线", when (today.code) {
            0 -> if (today.high > 25) "强，外出涂防晒霜、戴遮阳帽" else "中等，外出宜涂防晒霜"
            1 -> "弱，外出可不防护"
            else -> "最弱，无需防护"
        }),
        "cold" to entry("感冒", if (today.range >= 10 || temp < 5) "较易发，昼夜温差大或气温低，注意添衣" else "少发，无明显降温")
    )

    private fun hour24(city: City, time: ZonedDateTime): List<Map<String, String>> {
        val start = time.withMinute(0).withSecond(0).withNano(0)
        return (0 until 24).map { i ->
            val t = start.plusHours(i.toLong())
            val d = day(city, t.toLocalDate())
            mapOf(
                "time" to "%02d:00".format(t.hour),
                "weather" to name(d.code),
                "temperature" to d.tempAt(t.hour.toDouble()).roundToInt().toString()
            )
        }
    }

    private fun day15(city: City, today: LocalDate): List<Map<String, String>> {
        val format = DateTimeFormatter.ofPattern("MM-dd")
        return (0 until 15).map { i ->
            val date = today.plusDays(i.toLong())
            val d = day(city, date)
            mapOf(
                "date" to date.format(format),
                "weather" to name(d.code),
                "tempLow" to d.low.roundToInt().toString(),
                "tempHigh" to d.high.roundToInt().toString()
            )
        }
    }

    /** Great-circle distance (haversine). */
    private fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val r = PI / 180
        val a = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lon2 - lon1) * r / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }
}
