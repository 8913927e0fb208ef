// Stand-in for kotlin.collections listOf(element).
package listing;

import java.util.Collections;
import java.util.List;

public final class ListFactory {
    public static List single(Object element) {
        return Collections.singletonList(element);
    }
}
