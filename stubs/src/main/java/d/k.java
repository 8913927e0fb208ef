// Stand-in for Kotlin's Function3 type (name d.k).
package d;

public interface k extends kotlin.jvm.functions.Function3<Object,Object,Object,Object> {
}
