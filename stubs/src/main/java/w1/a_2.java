// Stand-in for Kotlin stdlib helpers (obfuscated name w1.a_2): throwOnFailure and List.lastIndex.
package w1;

import java.util.List;

public final class a_2 {
    public static void t(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static int j(List list) {
        return list.size() - 1;
    }
}
