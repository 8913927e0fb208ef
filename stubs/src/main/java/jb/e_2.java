// Stand-in for kotlinx.serialization's SerialDescriptor (obfuscated jb.e_2): e getElementName, b serialName.
package jb;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface e_2 extends SerialDescriptor {
    default String e(int index) {
        return getElementName(index);
    }

    default String b() {
        return getSerialName();
    }
}
