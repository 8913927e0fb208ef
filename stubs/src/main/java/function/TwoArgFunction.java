// Stand-in for Kotlin's Function2 type (name function.TwoArgFunction).
package function;

public interface TwoArgFunction extends kotlin.jvm.functions.Function2<Object,Object,Object> {
}
