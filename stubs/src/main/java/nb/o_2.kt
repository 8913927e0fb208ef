// Stand-in for kotlinx.serialization's Encoder / CompositeEncoder (obfuscated nb.o_2): a
// beginStructure, f encodeElement (picks the element), o encodeString, p endStructure.
package nb

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder

class o_2(private val encoder: Encoder?, private val output: CompositeEncoder?) {
    private var element: SerialDescriptor? = null
    private var index = 0

    fun a(descriptor: SerialDescriptor) = o_2(null, encoder!!.beginStructure(descriptor))

    fun f(descriptor: SerialDescriptor, index: Int) {
        element = descriptor
        this.index = index
    }

    fun o(value: String) = output!!.encodeStringElement(element!!, index, value)

    fun p(descriptor: SerialDescriptor) = output!!.endStructure(descriptor)
}
