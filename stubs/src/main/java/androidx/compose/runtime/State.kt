// Stand-in for androidx.compose.runtime.State: a value that can be read.
package androidx.compose.runtime

interface State<out T> { val value: T }
