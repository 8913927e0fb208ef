// Stand-in for androidx.navigation NavGraphBuilder: the route table, matching a route such as
// "a/{x}/{y}?q={q}" path segment by segment and query by name, values typed as declared.
package navigation;

import composable.ComposableBlock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NavGraphSpec {
    public record Destination(String pattern, List<NamedArgument> arguments, ComposableBlock content) {}

    public final List<Destination> destinations = new ArrayList<>();

    public final SeriesRepository match(String route) {
        // The first registered match wins, while NavGraph ranks matching destinations and prefers
        // the better match.
        for (Destination d : destinations) {
            Map<String, Object> values = match(d.pattern, route);
            if (values == null) continue;
            for (NamedArgument a : d.arguments) values.computeIfPresent(a.name, (k, v) -> a.type.parse((String) v));
            return new SeriesRepository(d.pattern, values, d.content);
        }
        throw new IllegalArgumentException("Navigation destination that matches route " + route + " cannot be found in the navigation graph");
    }

    private static Map<String, Object> match(String pattern, String route) {
        String[] p = pattern.split("\\?", 2), r = route.split("\\?", 2);
        String[] ps = p[0].split("/"), rs = r[0].split("/");
        if (ps.length != rs.length) return null;
        Map<String, Object> values = new LinkedHashMap<>();
        for (int i = 0; i < ps.length; i++) {
            // Values are kept as written and not URL-decoded, unlike NavDeepLink.
            if (ps[i].startsWith("{")) values.put(ps[i].substring(1, ps[i].length() - 1), rs[i]);
            else if (!ps[i].equals(rs[i])) return null;
        }
        if (p.length > 1 && r.length > 1) {
            Map<String, String> query = new HashMap<>();
            for (String kv : r[1].split("&")) {
                String[] a = kv.split("=", 2);
                query.put(a[0], a.length > 1 ? a[1] : "");
            }
            for (String kv : p[1].split("&")) {
                String[] a = kv.split("=", 2);
                if (query.containsKey(a[0])) values.put(a[1].substring(1, a[1].length() - 1), query.get(a[0]));
            }
        }
        return values;
    }
}
