// Stand-in for the node type a modifier filter tests (renamed filter.FilterTarget).
package filter

interface FilterTarget
