// The same function type as function.OneArgFunction under a second package name; callers use function.OneArgFunction.
package functions;

public interface OneArgFunction extends function.OneArgFunction {
}
