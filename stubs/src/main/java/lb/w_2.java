// Stand-in for kotlinx.serialization's GeneratedSerializer (obfuscated lb.w_2): a serialize, b
// childSerializers, c deserialize, d descriptor, seen by the library through the defaults below.
package lb;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;

public interface w_2 extends hb.a_2, GeneratedSerializer<Object> {
    void a(nb.o_2 encoder, Object value);

    hb.a_2[] b();

    Object c(kb.b_2 decoder);

    jb.e_2 d();

    @Override
    default SerialDescriptor getDescriptor() {
        return d();
    }

    @Override
    default void serialize(Encoder encoder, Object value) {
        a(new nb.o_2(encoder, null), value);
    }

    @Override
    default Object deserialize(Decoder decoder) {
        return c(new kb.b_2(decoder));
    }

    @Override
    default KSerializer<?>[] childSerializers() {
        return b();
    }
}
