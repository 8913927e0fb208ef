// Stand-in for androidx.navigation.compose NavGraphBuilder.composable (its $default form).
package navhost;

import composable.ComposableBlock;
import java.util.List;
import navigation.NavGraphSpec;

public final class NavRoutes {
    public static void composable(NavGraphSpec graph, String route, List arguments, ComposableBlock content, int mask) {
        // A repeated route is appended here, so the first one wins, while NavGraph replaces the
        // earlier destination.
        graph.destinations.add(new NavGraphSpec.Destination(route, (mask & 2) != 0 ? List.of() : arguments, content));
    }
}
