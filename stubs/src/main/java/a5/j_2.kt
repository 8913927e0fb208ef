// Stand-in for media3 Player (obfuscated a5.j_2): q() is isPlaying.
package a5

interface j_2 { fun q(): Boolean }
