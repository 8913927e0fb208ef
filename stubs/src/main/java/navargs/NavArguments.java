// Stand-in for androidx.navigation navArgument(name) { ... }.
package navargs;

import navigation.ArgumentBuilder;
import navigation.NamedArgument;
import kotlin.jvm.functions.Function1;

public final class NavArguments {
    /**
     * Only a name and type come back, unlike navArgument, which also records nullability and a
     * default value.
     */
    public static NamedArgument argument(String name, Function1<Object, Object> block) {
        ArgumentBuilder builder = new ArgumentBuilder(name);
        block.invoke(builder);
        return builder.builder;
    }
}
