// Stand-in for Kotlin's Function2 type (name la.e_2).
package la;

public interface e_2 extends kotlin.jvm.functions.Function2<Object,Object,Object> {
}
