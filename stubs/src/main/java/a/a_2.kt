// Stand-ins for library top-level functions (obfuscated a.a_2): E kotlinx.serialization's
// ListSerializer, G DataStore's file write (opens the file and hands its stream to the writer).
package a

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.serialization.builtins.ListSerializer

// An object, not a file facade, so Kotlin callers can write a.a_2.G(...) too.
object a_2 {
    @JvmStatic fun E(element: hb.a_2): hb.a_2 = hb.view(ListSerializer(element))

    @JvmStatic fun G(file: File, write: (OutputStream) -> Unit) = FileOutputStream(file).use(write)
}
