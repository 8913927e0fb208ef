/*
 * Holds list-screen state, that is two separately created holders seeded with empty lists, a
 * Boolean set to false and a null error, plus plain filter and sortAscending fields. It also
 * provides the static timestamp parser that DateCreatedComparator calls for each comparison.
 */
package app.viewmodel;

import ab.m1_2;
import ab.z0_2;

import androidx.lifecycle.ViewModel;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ItemListViewModel extends ViewModel {
    public final m1_2 items;
    public final m1_2 itemsState;
    public final m1_2 loading;
    public final m1_2 error;

    /**
     * Plain fields with Java defaults: filter starts null and sortAscending starts false.
     */
    public String filter;
    public boolean sortAscending;

    public ItemListViewModel() {
        final EmptyList emptyList = EmptyList.INSTANCE;
        this.items = z0_2.c(emptyList);
        // itemsState comes from a separate z0_2.c call, not from wrapping items in a u0_2 as the
        // other view models do.
        this.itemsState = z0_2.c(emptyList);
        this.loading = z0_2.c(Boolean.FALSE);
        this.error = z0_2.c(null);
        z0_2.c(null);
    }

    // null, blank or unparsable values become LocalDateTime.MIN
    public static final LocalDateTime parseDateTime(final ItemListViewModel itemListViewModel, final String s) {
        if (s == null || StringsKt.isBlank(s)) {
            final LocalDateTime MIN = LocalDateTime.MIN;
            Intrinsics.checkNotNullExpressionValue(MIN, "MIN");
            return MIN;
        }
        try {
            // OffsetDateTime.parse needs ISO-8601 text with an offset, so a string without one
            // throws and becomes MIN. toLocalDateTime keeps the wall-clock time and drops the
            // offset without converting between zones, so values with different offsets are
            // compared by their local clock readings.
            final LocalDateTime localDateTime = OffsetDateTime.parse(s).toLocalDateTime();
            Intrinsics.checkNotNull(localDateTime);
            return localDateTime;
        } catch (final DateTimeParseException ex) {
            final LocalDateTime min = LocalDateTime.MIN;
            Intrinsics.checkNotNull(min);
            return min;
        }
    }
}
