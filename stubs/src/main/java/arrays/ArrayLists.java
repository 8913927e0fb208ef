// Stand-in for kotlin.collections ArraysKt.asList (listOf(vararg)).
package arrays;

import java.util.Arrays;
import java.util.List;

public final class ArrayLists {
    public static List fromArray(Object[] array) {
        return Arrays.asList(array);
    }
}
