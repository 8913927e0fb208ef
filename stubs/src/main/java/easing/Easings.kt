// Stand-in for Compose's easings (renamed easing.Easings): DEFAULT is LinearEasing, the keyframes default.
package easing

object Easings {
    @JvmField val DEFAULT: (Float) -> Float = { it }
}
