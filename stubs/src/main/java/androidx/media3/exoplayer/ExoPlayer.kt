// Stand-in for media3 ExoPlayer: a Player that takes analytics listeners.
package androidx.media3.exoplayer

interface ExoPlayer : a5.j_2 { fun addAnalyticsListener(listener: i5.b_2) }
