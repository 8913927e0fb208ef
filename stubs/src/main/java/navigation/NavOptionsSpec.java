// Stand-in for androidx.navigation NavOptionsBuilder: popUpTo(route) { inclusive } and singleTop.
package navigation;
import kotlin.jvm.functions.Function1;

public final class NavOptionsSpec {
    public boolean singleTop;
    public String popUpToRoute;
    public boolean inclusive;

    /**
     * PopUpToBuilder's saveState is not kept, unlike the real builder.
     */
    public final void popUpTo(String route, Function1<Object, Object> block) {
        PopUpOptions options = new PopUpOptions();
        block.invoke(options);
        this.popUpToRoute = route;
        this.inclusive = options.inclusive;
    }
}
