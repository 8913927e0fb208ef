// Stand-in for Kotlin's Unit (obfuscated name y9.a0_2).
package y9;

public final class a0_2 {
    public static final a0_2 a = new a0_2();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
