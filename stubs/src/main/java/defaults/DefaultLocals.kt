// Stand-in for Material's LocalColorScheme (renamed defaults.DefaultLocals.VALUE): unprovided, it gives the
// DefaultValueFactory's colour scheme.
package defaults

import app.di.DefaultValueFactory
import runtime.LocalValue

object DefaultLocals {
    @JvmField val VALUE = LocalValue(DefaultValueFactory(3))
}
