// Kotlin's Result.throwOnFailure for the Kotlin-written frames (collectors.PrefFlowCollector, ab.d_2):
// the stdlib keeps it internal to Kotlin callers, so they reach it through Java.
package results;

public final class ResultUtils {
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
