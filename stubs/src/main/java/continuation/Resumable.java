// Stand-in for Kotlin's Continuation under its renamed name; the same thing as ca.c_2.
package continuation;

public interface Resumable extends kotlin.coroutines.Continuation<Object> {
}
