// Stand-in for Compose's KeyframesSpecConfig (renamed animation.KeyframesConfig): the keyframes by time.
package animation

import easing.Easings

class KeyframesConfig {
    @JvmField var durationMillis = 300
    @JvmField val keyframes = sortedMapOf<Int, Keyframe>()

    fun at(value: Any?, timeMillis: Int) = Keyframe(value).also { keyframes[timeMillis] = it }

    class Keyframe(@JvmField val value: Any?) { @JvmField var easing: (Float) -> Float = Easings.DEFAULT }
}
