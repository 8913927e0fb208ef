/*
 * Runs DefaultValueFactory for indices 0 through 13: index 0 must throw with the missing-local
 * message, and the rest are compared to fixed constants, a 48-entry colour list and type checks.
 */
package app.di

import b1.e_2
import n3.i_2
import org.junit.Assert.*
import org.junit.Test

class DefaultValueFactoryTest {
    @Test
    fun eachIndexGivesItsDefault() {
        val e = assertThrows(IllegalStateException::class.java) { DefaultValueFactory(0).invoke() }
        assertEquals("CompositionLocal LocalSavedStateRegistryOwner not present", e.message)
        // v is offset by one, so v[k] holds index k+1; the colour scheme at v[2] comes from index
        // 3.
        val v = (1..13).map { DefaultValueFactory(it).invoke() }
        assertEquals(listOf(null, z0.y_2.a), v.take(2))
        // Light scheme in ColorScheme order: surfaceTint (20th) is primary, surfaceDim follows surfaceBright.
        val c = (v[2] as z0.u_2).colors
        assertEquals(48, c.size)
        assertEquals(listOf(e_2.z, e_2.j, e_2.z, e_2.f, e_2.J, e_2.P, e_2.K, e_2.O, e_2.B, e_2.w),
            listOf(c[0], c[1], c[19], c[20], c[29], c[30], c[31], c[35], c[36], c[47]))
        assertEquals(listOf(true, true, i_2(48f), false, z0.n0_2.a), v.subList(3, 8))
        assertTrue(v[8] is z0.l1_2 && v[9] is z0.q1_2 && v[12] is z0.j2_2)
        assertEquals(listOf(i_2(0f), b1.z_2.a), v.subList(10, 12))
    }
}
