package keys

/** The four int preference key families NullableIntPrefWriter writes, each derived from one item key. */
object ItemKeys {
    /**
     * The key is "item_int1_" plus the item key; a null key is written as the suffix "null".
     */
    @JvmStatic fun firstIntKey(key: String?) = n3.J("item_int1_$key")
    @JvmStatic fun secondIntKey(key: String?) = n3.J("item_int2_$key")
    @JvmStatic fun thirdIntKey(key: String?) = n3.J("item_int3_$key")
    @JvmStatic fun fourthIntKey(key: String?) = n3.J("item_int4_$key")
}
