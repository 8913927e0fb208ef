// Stand-in for a one-value box (like kotlin.jvm.internal.Ref.ObjectRef), renamed common.Holder.
package common

class Holder(var value: Any?)
