// Stand-in for the animation end reason (obfuscated t.g_2, AnimationEndReason).
package t

enum class g_2 { BoundReached, Finished }
