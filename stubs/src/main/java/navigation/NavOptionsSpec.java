// Stand-in for androidx.navigation NavOptionsBuilder: popUpTo(route) { inclusive } and singleTop.
package navigation;

import function.OneArgFunction;

public final class NavOptionsSpec {
    public boolean singleTop;
    public String popUpToRoute;
    public boolean inclusive;

    public final void popUpTo(String route, OneArgFunction block) {
        PopUpOptions options = new PopUpOptions();
        block.invoke(options);
        this.popUpToRoute = route;
        this.inclusive = options.inclusive;
    }
}
