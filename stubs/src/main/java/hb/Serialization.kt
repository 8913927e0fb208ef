// Stand-ins for kotlinx.serialization (obfuscated hb.*): a_2 KSerializer, e_2 SerializationException,
// b_2 MissingFieldException.
package hb

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

interface a_2 : KSerializer<Any?>

open class e_2 @JvmOverloads constructor(message: String?, cause: Throwable? = null) : SerializationException(message, cause)

/** Its message names the missing fields; the fields and serial name are not kept. */
class b_2(message: String?, cause: Throwable?, missingFields: List<String>, serialName: String) : e_2(message, cause)

/** A library serializer seen as a_2. */
@Suppress("UNCHECKED_CAST")
internal fun view(serializer: KSerializer<*>): a_2 = object : a_2 {
    private val s = serializer as KSerializer<Any?>
    override val descriptor get() = s.descriptor
    override fun serialize(encoder: Encoder, value: Any?) = s.serialize(encoder, value)
    override fun deserialize(decoder: Decoder) = s.deserialize(decoder)
}
