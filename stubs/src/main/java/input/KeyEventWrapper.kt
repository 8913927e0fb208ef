// Stand-in for Compose's KeyEvent (renamed input.KeyEventWrapper): the platform key event it wraps.
package input

class KeyEventWrapper(@JvmField val keyEvent: android.view.KeyEvent)
