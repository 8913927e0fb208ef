// Stand-in for androidx.navigation NavHostController: the graph and the back stack of entries.
package navigation;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class Router {
    public NavGraphSpec graph;
    public final List<SeriesRepository> backStack = new ArrayList<>();

    // NavHost(controller, startDestination) { builder }: builds the graph and opens the start route.
    public final void setGraph(String startRoute, Function1<Object, Object> builder) {
        graph = new NavGraphSpec();
        builder.invoke(graph);
        backStack.clear();
        navigate(startRoute, null);
    }

    public final SeriesRepository current() {
        return backStack.isEmpty() ? null : backStack.get(backStack.size() - 1);
    }

    public static void navigate(Router router, String route) {
        router.navigate(route, null);
    }

    public final void navigate(String route, Function1<Object, Object> block) {
        NavOptionsSpec options = new NavOptionsSpec();
        if (block != null) block.invoke(options);
        SeriesRepository entry = graph.match(route);
        if (options.popUpToRoute != null) {
            int i = backStack.size() - 1;
            while (i >= 0 && !backStack.get(i).route.equals(options.popUpToRoute)) i--;
            if (i >= 0) backStack.subList(options.inclusive ? i : i + 1, backStack.size()).clear();
        }
        SeriesRepository top = current();
        if (options.singleTop && top != null && top.route.equals(entry.route)) backStack.remove(backStack.size() - 1);
        backStack.add(entry);
    }

    // popBackStack as the back key uses it: the last entry stays.
    public final boolean back() {
        if (backStack.size() < 2) return false;
        backStack.remove(backStack.size() - 1);
        return true;
    }
}
