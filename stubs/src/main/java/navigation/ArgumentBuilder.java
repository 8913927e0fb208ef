// Stand-in for androidx.navigation NavArgumentBuilder; the navArgument block sets builder.type.
package navigation;

public final class ArgumentBuilder {
    public final NamedArgument builder;

    public ArgumentBuilder(String name) {
        this.builder = new NamedArgument(name);
    }
}
