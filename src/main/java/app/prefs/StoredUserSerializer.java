/*
 * Converts StoredUser to and from a two-element structured form, with username at index 0 and
 * password at index 1. A single shared instance is used, and its descriptor is built once when the
 * class loads. Reading tracks which elements arrived in a bit mask and leaves it to StoredUser's
 * constructor to reject incomplete input.
 */
package app.prefs;

import kotlin.jvm.internal.Intrinsics;

public final class StoredUserSerializer implements lb.w_2 {
    public static final StoredUserSerializer INSTANCE;
    private static final jb.e_2 descriptor;

    static {
        StoredUserSerializer storedUserSerializer = new StoredUserSerializer();
        INSTANCE = storedUserSerializer;
        // The final 2 is the element count. The two names are added in index order, 0 then 1,
        // matching the indexes that c and a use.
        lb.o0_2 classDescriptor = new lb.o0_2("com.example.jellyclient2025.core.storage.StoredUser", storedUserSerializer, 2);
        classDescriptor.l("username");
        classDescriptor.l("password");
        descriptor = classDescriptor;
    }

    @Override
    public final Object c(kb.b_2 decoder) {
        jb.e_2 serialDescriptor = descriptor;
        kb.a_2 input = decoder.n(serialDescriptor);
        String password = null;
        boolean reading = true;
        int seenMask = 0;
        String username = null;
        // Loops until input.u returns -1. An element seen twice overwrites the earlier value, and
        // any index other than 0 or 1 throws.
        while (reading) {
            int fieldIndex = input.u(serialDescriptor);
            if (fieldIndex == -1) {
                reading = false;
            } else if (fieldIndex == 0) {
                username = input.y(serialDescriptor, 0);
                seenMask |= 1;
            } else {
                if (fieldIndex != 1) {
                    throw new hb.e_2("An unknown field for index " + fieldIndex);
                }
                password = input.y(serialDescriptor, 1);
                seenMask |= 2;
            }
        }
        input.q(serialDescriptor);
        return new StoredUser(username, seenMask, password);
    }

    @Override
    public final jb.e_2 d() {
        return descriptor;
    }

    /**
     * Emits element 0 and then element 1, each as its index via output.f followed by its string
     * via output.o, and finishes with output.p.
     */
    @Override
    public final void a(nb.o_2 encoder, Object value) {
        StoredUser storedUser = (StoredUser) value;
        Intrinsics.checkNotNullParameter(storedUser, "value");
        jb.e_2 serialDescriptor = descriptor;
        nb.o_2 output = encoder.a(serialDescriptor);
        String username = storedUser.username;
        Intrinsics.checkNotNullParameter(username, "value");
        output.f(serialDescriptor, 0);
        output.o(username);
        String password = storedUser.password;
        Intrinsics.checkNotNullParameter(password, "value");
        output.f(serialDescriptor, 1);
        output.o(password);
        output.p(serialDescriptor);
    }

    @Override
    public final hb.a_2[] b() {
        return new hb.a_2[]{lb.x0.a, lb.x0.a};
    }
}
