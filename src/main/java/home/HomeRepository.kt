package home

/**
 * What the home refresh loop refreshes: the home screen's rows.
 */
interface HomeRepository {
    /** Reloads continue watching and favourites; the two arguments are passed through unused. */
    fun refreshHome(a: Int, b: Int)
}
