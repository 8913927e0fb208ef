// Stand-in for Kotlin's collection helpers (obfuscated name z9.l_2): joinToString and toMutableList.
package z9;

import java.util.ArrayList;
import java.util.Collection;

public final class l_2 {
    public static String K(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, kotlin.jvm.functions.Function1 transform, int mask) {
        return kotlin.collections.CollectionsKt.joinToString(items, separator, prefix == null ? "" : prefix, postfix == null ? "" : postfix, -1, "...", transform);
    }

    public static ArrayList a0(Collection items) {
        return new ArrayList(items);
    }
}
