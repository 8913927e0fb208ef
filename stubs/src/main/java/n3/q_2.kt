// Stand-in for a packed animation value (obfuscated n3.q_2): one long.
package n3

data class q_2(val a: Long)
