// Stand-in for a coroutine dispatcher's context element under its renamed name.
package coroutine;

public interface DispatcherElement extends context.ContextElement {
}
