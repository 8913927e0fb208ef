// Stand-in for Kotlin's property reference (renamed reflect.PropertyRef): a named property.
package reflect;

public final class PropertyRef {
    public final String name;

    public PropertyRef(String name) {
        this.name = name;
    }
}
