// Stand-in for Kotlin's Intrinsics.checkNotNullParameter under a second renamed name.
package checks;

public final class Preconditions {
    public static void checkParameter(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }
}
