/*
 * Orders SeriesItem objects by their date_created strings, which are parsed through
 * ItemListViewModel.parseDateTime, with the operands swapped so that later timestamps come before
 * earlier ones.
 */
package app.viewmodel;

import com.example.jellyclient2025.api.SeriesItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DateCreatedComparator implements Comparator {
    public final int order;
    public final ItemListViewModel parser;

    public DateCreatedComparator(final ItemListViewModel parser, final int order) {
        this.order = order;
        this.parser = parser;
    }

    // newest date_created first
    @Override
    public final int compare(final Object first, final Object second) {
        // Both branches run the same comparison, so order does not change the result. If first is
        // later than second, compareValues(second, first) is negative and first sorts ahead.
        // Missing dates become LocalDateTime.MIN and sort after every parsed one, and any argument
        // that is not a SeriesItem fails the cast.
        switch (this.order) {
            case 0:
                return ComparisonsKt.compareValues(ItemListViewModel.parseDateTime(this.parser, ((SeriesItem) second).getDate_created()), ItemListViewModel.parseDateTime(this.parser, ((SeriesItem) first).getDate_created()));
            default:
                return ComparisonsKt.compareValues(ItemListViewModel.parseDateTime(this.parser, ((SeriesItem) second).getDate_created()), ItemListViewModel.parseDateTime(this.parser, ((SeriesItem) first).getDate_created()));
        }
    }
}
