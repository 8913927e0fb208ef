// Stand-in for Kotlin's CoroutineSingletons under its renamed name; the same marker as da.a_2.
package suspension;

public enum SuspendState {
    COROUTINE_SUSPENDED
}
