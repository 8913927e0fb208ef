// Stand-in for Kotlin's Function1 type (name la.c_2).
package la;

public interface c_2 extends kotlin.jvm.functions.Function1<Object,Object> {
}
