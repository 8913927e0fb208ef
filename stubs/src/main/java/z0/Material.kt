// Stand-ins for Material 3 pieces (obfuscated z0.*) the DefaultValueFactory locals read or hand out.
package z0

import c1.e3_2
import o2.m_2

object i_2 { @JvmField val a = 0f }

class y_2 { companion object { @JvmField val a = y_2() } }

// ColorScheme: its role colours (ARGB) in the constructor's order, primary first.
class u_2(vararg colors: Long) { @JvmField val colors = colors }

object v_2 { @JvmField val a = e3_2() }

object j0_2 { @JvmField val a = m_2() }

object k0_2 { @JvmField val a = e3_2() }

class n0_2 { companion object { @JvmField val a = n0_2() } }

class l1_2

class q1_2

class j2_2
