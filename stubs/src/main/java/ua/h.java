// Stand-in for Kotlin's text helpers (obfuscated name ua.h): isBlank.
package ua;

public final class h {
    public static boolean m0(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}
