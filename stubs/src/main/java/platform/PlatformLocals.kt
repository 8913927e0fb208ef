// Stand-in for Compose UI's platform locals (renamed platform.PlatformLocals): LocalContext.
package platform

import runtime.ProvidedLocal

object PlatformLocals {
    @JvmField val CONTEXT = ProvidedLocal { error("CompositionLocal LocalContext not present") }
}
