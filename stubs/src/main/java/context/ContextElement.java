// Stand-in for Kotlin's CoroutineContext.Element under its renamed name.
package context;

public interface ContextElement extends kotlin.coroutines.CoroutineContext.Element {
}
