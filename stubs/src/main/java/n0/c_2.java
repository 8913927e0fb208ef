// Stand-in for the outlined hashCode steps of Kotlin data classes (obfuscated name n0.c_2).
package n0;

public final class c_2 {
    public static int e(int hash, int factor, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }

    public static int b(int value, int hash, int factor) {
        return (hash + value) * factor;
    }
}
