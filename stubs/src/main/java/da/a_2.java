// Stand-in for Kotlin's CoroutineSingletons (obfuscated name da.a_2): its own suspension marker,
// translated to Kotlin's by coroutines.Bridge where these frames meet kotlinx.coroutines.
package da;

public enum a_2 {
    COROUTINE_SUSPENDED
}
