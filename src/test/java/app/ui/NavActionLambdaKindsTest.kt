/*
 * Calls NavActionLambda for each kind number on a suitable item and checks the result or side
 * effect. Kinds 5 to 10 are character tests; the others check a filter target, filter context
 * elements, fill semantics, build rotation keyframes, and pick a device profile from the leanback
 * system feature. A null or mismatched item throws.
 */
package app.ui

import animation.KeyframesConfig
import context.ContextElement
import coroutine.DispatcherElement
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import runtime.LocalScope
import runtime.LocalsMap
import semantics.SemanticsKeys
import semantics.SemanticsReceiver
import kotlin.coroutines.CoroutineContext

/**
 * Builds a lambda for the kind and invokes it once on the item.
 */
private fun nav(kind: Int, item: Any?) = NavActionLambda(kind).invoke(item)

class NavActionLambdaKindsTest {
    @Test
    fun kindsComputeFromTheirItems() {
        // Applies kinds 5 to 10 to each character of "-Tt:09/a" and gives one bit string per kind;
        // e.g. kind 7 is true only for 'T' and 't'.
        val bits = (5..10).map { k -> "-Tt:09/a".map { if (nav(k, it) == true) '1' else '0' }.joinToString("") }
        assertEquals(listOf("10000000", "10000000", "01100000", "00010000", "00010000", "00001100"), bits)
        assertEquals(true, nav(12, object : filter.FilterTarget {}))
        assertSame(Unit, nav(13, 1.5f))
        val key = object : CoroutineContext.Key<CoroutineContext.Element> {}
        val dispatcher = object : DispatcherElement { override val key = key }
        // Kind 14 returns a DispatcherElement unchanged and null for any other context element
        // with the same key.
        assertSame(dispatcher, nav(14, dispatcher))
        assertNull(nav(14, object : ContextElement { override val key = key }))
        val r = SemanticsReceiver()
        // Kinds 15, 16 and 18 together leave exactly ROLE 0 and FLAG true in the receiver.
        nav(15, r); nav(16, r); nav(18, r)
        assertEquals(mapOf(SemanticsKeys.ROLE to 0, SemanticsKeys.FLAG to true), r.values)
        // Kind 17 sets a 6000 ms cycle. Each quarter turn takes 300 ms and each angle is then held
        // for 1200 ms, e.g. 90° from 300 to 1500 ms, then 180° by 1800 ms.
        val frames = KeyframesConfig().also { nav(17, it) }
        assertEquals(6000, frames.durationMillis)
        assertEquals(mapOf(300 to 90f, 1500 to 90f, 1800 to 180f, 3000 to 180f, 3300 to 270f, 4500 to 270f,
            4800 to 360f, 6000 to 360f), frames.keyframes.mapValues { it.value.value })
        assertSame(Unit, nav(19, object : layout.LayoutReceiver {}))
        assertThrows(NullPointerException::class.java) { nav(13, null) }
        assertThrows(ClassCastException::class.java) { nav(-1, r) }
    }
}

@RunWith(RobolectricTestRunner::class)
class NavActionLambdaDeviceTest {
    @Test
    fun leanbackMarksATvDevice() {
        val ctx = RuntimeEnvironment.getApplication()
        // The scope's locals hold only the application context under CONTEXT.
        val scope = object : LocalScope { override fun currentLocals() = LocalsMap().apply { put(platform.PlatformLocals.CONTEXT, ctx) } }
        // Kind 11 gives the touch profile until the leanback system feature is set, and the TV
        // profile afterwards.
        assertSame(device.TouchProfile.DEFAULT, nav(11, scope))
        shadowOf(ctx.packageManager).setSystemFeature("android.software.leanback", true)
        assertSame(device.TvProfile.DEFAULT, nav(11, scope))
    }
}
