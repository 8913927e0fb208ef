// Stand-ins for kotlinx.serialization's Decoder (obfuscated kb.b_2: n beginStructure) and
// CompositeDecoder (kb.a_2: u decodeElementIndex, y decodeStringElement, q endStructure).
package kb

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

class b_2(private val decoder: Decoder) {
    fun n(descriptor: SerialDescriptor) = a_2(decoder.beginStructure(descriptor))
}

class a_2(private val input: CompositeDecoder) {
    fun u(descriptor: SerialDescriptor) = input.decodeElementIndex(descriptor)
    fun y(descriptor: SerialDescriptor, index: Int) = input.decodeStringElement(descriptor, index)
    fun q(descriptor: SerialDescriptor) = input.endStructure(descriptor)
}
