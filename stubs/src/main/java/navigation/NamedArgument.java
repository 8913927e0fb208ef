// Stand-in for androidx.navigation NamedNavArgument: an argument's name and declared type.
package navigation;

public final class NamedArgument {
    public final String name;
    public ArgumentType type = ArgumentTypes.ID;

    public NamedArgument(String name) {
        this.name = name;
    }
}
