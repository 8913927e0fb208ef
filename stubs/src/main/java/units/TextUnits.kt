// Stand-in for Compose's TextUnit (renamed units.TextUnits): a size in sp.
package units

object TextUnits {
    /**
     * Plain number here, unlike Compose's packed sp TextUnit.
     */
    @JvmStatic fun sp(value: Int) = value.toLong()
}
