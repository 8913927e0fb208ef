// Stand-in for androidx.navigation NavBackStackEntry: the destination's route pattern, its typed
// arguments, the content to compose, and its lifecycle (host) holding the registered observers.
package navigation;

import composable.ComposableBlock;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SeriesRepository {
    public final String route;
    public final Map<String, Object> arguments;
    public final ComposableBlock content;
    public final Lifecycle host = new Lifecycle();

    public SeriesRepository(String route, Map<String, Object> arguments, ComposableBlock content) {
        this.route = route;
        this.arguments = arguments;
        this.content = content;
    }

    public static final class Lifecycle {
        public final List<Object> observers = new ArrayList<>();
    }
}
