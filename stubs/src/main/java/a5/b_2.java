// Stand-in for outlined StringBuilder helpers (obfuscated name a5.b_2).
package a5;

public final class b_2 {
    public static String m(StringBuilder builder, String value, char last) {
        return builder.append(value).append(last).toString();
    }

    public static String h(int value, String prefix) {
        return prefix + value;
    }
}
