// The same function type as function.TwoArgFunction under a second package name; callers use function.TwoArgFunction.
package functions;

public interface TwoArgFunction extends function.TwoArgFunction {
}
