// Stand-in for Kotlin's Function0 type (name function.NoArgAction).
package function;

public interface NoArgAction extends kotlin.jvm.functions.Function0<Object> {
}
