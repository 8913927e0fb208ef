/*
 * Checks that DateCreatedComparator, built over an ItemListViewModel with argument 0, sorts
 * SeriesItems by date_created newest first, with a +02:00 offset parsed, and puts null and
 * unparsable dates after every dated item.
 */
package app.viewmodel

import com.example.jellyclient2025.api.SeriesItem
import org.junit.Assert.assertEquals
import org.junit.Test

class DateCreatedComparatorTest {
    @Test
    fun feedSortsNewestFirstAndUndatedLast() {
        val items = listOf(
            SeriesItem("old", date_created = "2023-01-01T00:00:00Z"),
            SeriesItem("undated", date_created = null),
            SeriesItem("new", date_created = "2024-05-01T10:00:00+02:00"),
            SeriesItem("bad", date_created = "01.02.2024")
        )
        @Suppress("UNCHECKED_CAST")
        val sorted = items.sortedWith(DateCreatedComparator(ItemListViewModel(), 0) as Comparator<SeriesItem>)
        assertEquals(listOf("new", "old"), sorted.take(2).map { it.id })
        // The comparator leaves the order of the two undated items open, so only their set is
        // compared.
        assertEquals(setOf("undated", "bad"), sorted.drop(2).map { it.id }.toSet())
    }
}
