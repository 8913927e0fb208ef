// Stand-in for Kotlin's TypeIntrinsics (obfuscated name ma.y_2): the failed cast.
package ma;

public final class y_2 {
    public static void f(Object value, String typeName) {
        kotlin.jvm.internal.TypeIntrinsics.throwCce(value, typeName);
    }
}
