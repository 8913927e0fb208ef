// Stand-in for androidx.navigation navArgument(name) { ... }.
package navargs;

import function.OneArgFunction;
import navigation.ArgumentBuilder;
import navigation.NamedArgument;

public final class NavArguments {
    public static NamedArgument argument(String name, OneArgFunction block) {
        ArgumentBuilder builder = new ArgumentBuilder(name);
        block.invoke(builder);
        return builder.builder;
    }
}
