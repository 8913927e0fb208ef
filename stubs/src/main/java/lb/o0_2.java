// Stand-in for kotlinx.serialization's PluginGeneratedSerialDescriptor (obfuscated lb.o0_2): l addElement.
package lb;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class o0_2 extends PluginGeneratedSerialDescriptor implements jb.e_2 {
    public o0_2(String serialName, w_2 serializer, int elementsCount) {
        super(serialName, serializer, elementsCount);
    }

    public void l(String name) {
        addElement(name, false);
    }
}
