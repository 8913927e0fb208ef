// Stand-in for media3 BasePlayer: seekTo(command, positionMs).
package playback

abstract class PlayerBase : a5.j_2 { abstract fun seekTo(command: Int, positionMs: Long) }
