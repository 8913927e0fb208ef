// Stand-in for the animation pieces (obfuscated s.b1_2, s.d1_2): an Animatable of a packed value
// (n3.q_2) with an upper bound, its AnimationResult, the animated item and the animation request.
package s

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

/** Animatable: [k] holds the current value; values past [bound] are not reached. */
class Animatable(start: n3.q_2, private val bound: Long = Long.MAX_VALUE) {
    @JvmField val k = MutableStateFlow(start)

    /** animateTo: moves towards [target] over [durationMs] in 16 ms frames; ends early at the bound. */
    suspend fun b(target: n3.q_2, durationMs: Long): AnimationResult {
        val from = k.value.a
        val to = minOf(target.a, bound)
        val frames = maxOf(1L, durationMs / 16)
        for (i in 1..frames) { delay(16); k.value = n3.q_2(from + (to - from) * i / frames) }
        return AnimationResult(this, if (to == target.a) t.g_2.Finished else t.g_2.BoundReached)
    }
}

/** End state [a] and end reason [b]. */
class AnimationResult(@JvmField val a: Animatable, @JvmField val b: t.g_2)

/** An animated item: its animatable [a] and its own position [b]. */
class b1_2(@JvmField val a: Animatable, @JvmField val b: Long)

/** An animation request: duration [j] and the listener [k] called with (item position, end value). */
class d1_2(@JvmField val j: Long, @JvmField val k: ((n3.q_2, n3.q_2) -> Unit)?)
