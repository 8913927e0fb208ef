// Stand-in for Kotlin's Intrinsics (obfuscated name ma.k): checkNotNullParameter and areEqual.
package ma;

import kotlin.jvm.internal.Intrinsics;

public final class k {
    public static void e(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
