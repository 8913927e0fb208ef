// The same function type as function.NoArgAction under a second package name; callers use function.NoArgAction.
package functions;

public interface NoArgAction extends function.NoArgAction {
}
