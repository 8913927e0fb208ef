// Stand-in for Kotlin's KMutableIterable marker (obfuscated name na.b_2).
package na;

public interface b_2 extends kotlin.jvm.internal.markers.KMutableIterable {
}
