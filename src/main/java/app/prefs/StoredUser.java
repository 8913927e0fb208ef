/*
 * Holds a username and password pair with value equality, and is the element type of the
 * stored-users list. The three-argument constructor is the one StoredUserSerializer calls after
 * reading, and it refuses to build an object unless both fields were seen. The two-argument
 * constructor is for direct construction and only rejects nulls.
 */
package app.prefs;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class StoredUser {
    /**
     * Reached as StoredUser.Companion.serializer() when the stored-users list serializer is built.
     */
    public static final StoredUserCompanion Companion = new StoredUserCompanion();
    public final String password;
    public final String username;

    public StoredUser(String username, int seenMask, String password) {
        // Bits 0 and 1 of seenMask mark username and password as read.
        if (3 != (seenMask & 3)) {
            jb.e_2 descriptor = StoredUserSerializer.INSTANCE.d();
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            ArrayList missingFields = new ArrayList();
            int missingMask = ~seenMask & 3;
            for (int fieldIndex = 0; fieldIndex < 32; fieldIndex++) {
                if ((missingMask & 1) != 0) {
                    missingFields.add(descriptor.e(fieldIndex));
                }
                missingMask >>>= 1;
            }
            String serialName = descriptor.b();
            Intrinsics.checkNotNullParameter(serialName, "serialName");
            StringBuilder sb = new StringBuilder();
            if (missingFields.size() == 1) {
                sb.append("Field '");
                sb.append((String) missingFields.get(0));
                sb.append("' is required for type with serial name '");
                sb.append(serialName);
                sb.append("', but it was missing");
            } else {
                sb.append("Fields ");
                sb.append(missingFields);
                sb.append(" are required for type with serial name '");
                sb.append(serialName);
                sb.append("', but they were missing");
            }
            // Thrown with the message, the missing names and the serial name, before either field
            // is assigned.
            throw new hb.b_2(sb.toString(), null, missingFields, serialName);
        }
        this.username = username;
        this.password = password;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StoredUser)) {
            return false;
        }
        StoredUser storedUser = (StoredUser) other;
        if (!Intrinsics.areEqual(this.username, storedUser.username)) {
            return false;
        }
        return Intrinsics.areEqual(this.password, storedUser.password);
    }

    /**
     * Uses the same two fields as equals, with the username hash multiplied by 31, so equal users
     * hash alike.
     */
    @Override
    public final int hashCode() {
        return this.password.hashCode() + (this.username.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StoredUser(username=");
        sb.append(this.username);
        sb.append(", password=");
        return sb.append(this.password).append(')').toString();
    }

    public StoredUser(String username, String password) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        this.username = username;
        this.password = password;
    }
}
