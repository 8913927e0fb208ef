// Stand-in for Kotlin's Intrinsics.checkNotNullParameter under its renamed name.
package checks;

public final class Checks {
    public static void checkNotNull(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }
}
