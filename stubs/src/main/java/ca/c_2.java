// Stand-in for Kotlin's Continuation (obfuscated name ca.c_2).
package ca;

public interface c_2 extends continuation.Resumable {
}
