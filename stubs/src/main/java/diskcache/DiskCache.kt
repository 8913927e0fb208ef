// Stand-in for OkHttp's DiskLruCache: entry files under [dir], a journal of operations, trimmed
// oldest-first to [maxSize] bytes; the journal is rebuilt from the live entries.
package diskcache

import okio.BufferedSink
import okio.appendingSink
import okio.buffer
import okio.sink
import java.io.File
import java.io.IOException

/**
 * Each key has one file, written without a DIRTY line, and trim drops entries in first-insertion
 * order because setting a key again keeps its place, unlike OkHttp's access-ordered LRU.
 */
class DiskCache(private val dir: File, private val maxSize: Long) {
    @JvmField var initialized = false
    @JvmField var closed = false
    @JvmField var trimFailed = false
    @JvmField var rebuildFailed = false
    /** Journal lines written since the last rebuild. */
    @JvmField var operationCount = 0
    @JvmField var writer: BufferedSink? = null
    private val entries = LinkedHashMap<String, File>()
    private val journal = File(dir, "journal")

    fun initialize() { dir.mkdirs(); writer = journal.appendingSink().buffer(); initialized = true }

    operator fun set(key: String, value: String) {
        entries[key] = File(dir, key).apply { writeText(value) }
        record("CLEAN $key")
    }

    private fun record(line: String) { writer!!.writeUtf8("$line\n").flush(); operationCount++ }

    @Throws(IOException::class)
    fun trim() {
        var size = entries.values.sumOf { it.length() }
        val oldest = entries.values.iterator()
        while (size > maxSize) {
            val f = oldest.next()
            size -= f.length()
            if (!f.delete()) throw IOException("failed to delete $f")
            oldest.remove()
            record("REMOVE ${f.name}")
        }
    }

    @Throws(IOException::class)
    fun rebuild() {
        writer?.close()
        val tmp = File(dir, "journal.tmp")
        tmp.sink().buffer().use { w -> entries.keys.forEach { w.writeUtf8("CLEAN $it\n") } }
        if (!tmp.renameTo(journal)) throw IOException("failed to rename $tmp")
        writer = journal.appendingSink().buffer()
        operationCount = 0
    }
}
