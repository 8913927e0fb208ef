// Stand-in for kotlinx.serialization's Json (obfuscated mb.b_2, d = Json.Default): a decodeFromString,
// b encodeToString.
package mb

import kotlinx.serialization.json.Json

class b_2(private val json: Json) {
    fun a(deserializer: hb.a_2, string: String): Any? = json.decodeFromString(deserializer, string)
    fun b(serializer: hb.a_2, value: Any?): String = json.encodeToString(serializer, value)

    companion object {
        @JvmField
        val d = b_2(Json)
    }
}
