/*
 * Builds a two-argument callable that passes one string value to a receiver's f method under a key
 * made from a fixed prefix plus suffix. Variant picks the prefix: 0 uses "focus_color_", 1
 * "movie_quality_", and any other value "series_quality_". invoke copies settings, suffix, value
 * and variant into a fresh instance via create with the receiver as sink, then runs its
 * invokeSuspend at once with Unit.
 */
package app.prefs;

import ca.c_2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringPrefWriter extends ea.i_2 implements Function2<Object, Object, Object> {
    public final int variant;
    public final ItemRepository settings;
    /**
     * Only create fills this; it stays null after the constructor.
     */
    public Object sink;
    public final String suffix;
    public final String value;

    public StringPrefWriter(ItemRepository settings, String suffix, String value, c_2 completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.settings = settings;
        this.suffix = suffix;
        this.value = value;
    }

    @Override
    public final c_2 create(Object sink, c_2 completion) {
        // Unmatched variants become 2 in the copy, e.g. variant 7 becomes 2, keeping the
        // "series_quality_" choice.
        switch (this.variant) {
            case 0:
                String copiedValue = this.value;
                StringPrefWriter continuation = new StringPrefWriter(this.settings, this.suffix, copiedValue, completion, 0);
                continuation.sink = sink;
                return continuation;
            case 1:
                String copiedValue2 = this.value;
                StringPrefWriter continuation2 = new StringPrefWriter(this.settings, this.suffix, copiedValue2, completion, 1);
                continuation2.sink = sink;
                return continuation2;
            default:
                String copiedValue3 = this.value;
                StringPrefWriter continuation3 = new StringPrefWriter(this.settings, this.suffix, copiedValue3, completion, 2);
                continuation3.sink = sink;
                return continuation3;
        }
    }

    @Override // Function2
    public final Object invoke(Object receiver, Object completionArg) {
        int i = this.variant;
        // A receiver that is not a p4.a_2 fails this cast with ClassCastException before any copy
        // is made.
        p4.a_2 prefs = (p4.a_2) receiver;
        c_2 completion = (c_2) completionArg;
        switch (i) {
            case 0:
                StringPrefWriter continuation = (StringPrefWriter) create(prefs, completion);
                Unit unit = Unit.INSTANCE;
                continuation.invokeSuspend(unit);
                return unit;
            case 1:
                StringPrefWriter continuation2 = (StringPrefWriter) create(prefs, completion);
                Unit unit2 = Unit.INSTANCE;
                continuation2.invokeSuspend(unit2);
                return unit2;
            default:
                StringPrefWriter continuation3 = (StringPrefWriter) create(prefs, completion);
                Unit unit3 = Unit.INSTANCE;
                continuation3.invokeSuspend(unit3);
                return unit3;
        }
    }

    @Override
    public final Object invokeSuspend(Object data) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        String value = this.value;
        String suffix = this.suffix;
        ItemRepository itemRepository = this.settings;
        switch (i) {
            case 0:
                p4.a_2 prefs = (p4.a_2) this.sink;
                // Rethrows a failure carried in data; the Unit that invoke passes goes through.
                ResultKt.throwOnFailure(data);
                p4.c_2 sharedKey = ItemRepository.SHARED_KEY;
                // getClass() here and on prefs below throws NullPointerException when settings or
                // sink is null, before f runs.
                itemRepository.getClass();
                // Example: suffix "main" gives "focus_color_main" before n3.b_2.J; a null suffix
                // makes concat throw NullPointerException.
                p4.c_2 key = n3.b_2.J("focus_color_".concat(suffix));
                prefs.getClass();
                prefs.f(key, value);
                return unit;
            case 1:
                p4.a_2 prefs2 = (p4.a_2) this.sink;
                ResultKt.throwOnFailure(data);
                p4.c_2 sharedKey2 = ItemRepository.SHARED_KEY;
                itemRepository.getClass();
                // Same steps as variant 0 with only the prefix changed; suffix "main" gives
                // "movie_quality_main".
                p4.c_2 key2 = n3.b_2.J("movie_quality_".concat(suffix));
                prefs2.getClass();
                prefs2.f(key2, value);
                return unit;
            default:
                p4.a_2 prefs3 = (p4.a_2) this.sink;
                ResultKt.throwOnFailure(data);
                p4.c_2 sharedKey3 = ItemRepository.SHARED_KEY;
                itemRepository.getClass();
                // Reached for variant 2 and for any other unmatched value.
                p4.c_2 key3 = n3.b_2.J("series_quality_".concat(suffix));
                prefs3.getClass();
                prefs3.f(key3, value);
                return unit;
        }
    }
}
