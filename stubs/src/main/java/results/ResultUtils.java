// Stand-in for Kotlin's Result.throwOnFailure under its renamed name.
package results;

public final class ResultUtils {
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
