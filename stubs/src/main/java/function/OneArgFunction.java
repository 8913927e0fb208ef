// Stand-in for Kotlin's Function1 type (name function.OneArgFunction).
package function;

public interface OneArgFunction extends kotlin.jvm.functions.Function1<Object,Object> {
}
