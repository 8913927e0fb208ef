// Stand-in for a library default holder (obfuscated y4.a_2).
package y4

object a_2 { @JvmField val a = c1.g0_2() }
