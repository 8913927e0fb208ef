// Stand-in for Kotlin's KMappedMarker (obfuscated name na.a_2).
package na;

public interface a_2 extends kotlin.jvm.internal.markers.KMappedMarker {
}
