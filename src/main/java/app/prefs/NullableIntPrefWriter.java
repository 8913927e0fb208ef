/*
 * Builds a two-argument callable that, for a receiver of type p4.a_2, either calls d on a derived
 * key when value is null or calls f with that key and value otherwise. The key comes from one of
 * four ItemKeys methods applied to the stored string, picked by variant: 0 firstIntKey, 1
 * secondIntKey, 2 thirdIntKey, anything else fourthIntKey. invoke uses create to copy value, key
 * and variant into a fresh instance holding the receiver in sink, then runs its invokeSuspend at
 * once with Unit and returns Unit.
 */
package app.prefs;

import ca.c_2;
import keys.ItemKeys;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NullableIntPrefWriter extends ea.i_2 implements Function2<Object, Object, Object> {
    public final int variant;
    public final String key;
    /**
     * Left null by the constructor and set only by create; invokeSuspend on an instance not
     * produced by create calls d or getClass on null and throws NullPointerException.
     */
    public Object sink;
    /**
     * Boxed so that null can select the d branch; a non-null Integer goes to f.
     */
    public final Integer value;

    public NullableIntPrefWriter(Integer value, String key, c_2 completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.value = value;
        this.key = key;
    }

    @Override
    public final c_2 create(Object sink, c_2 completion) {
        // Every unmatched variant is rebuilt as 3, so variant 10 yields a copy with variant 3,
        // still picking fourthIntKey.
        switch (this.variant) {
            case 0:
                Integer copiedValue = this.value;
                NullableIntPrefWriter continuation = new NullableIntPrefWriter(copiedValue, this.key, completion, 0);
                continuation.sink = sink;
                return continuation;
            case 1:
                Integer copiedValue2 = this.value;
                NullableIntPrefWriter continuation2 = new NullableIntPrefWriter(copiedValue2, this.key, completion, 1);
                continuation2.sink = sink;
                return continuation2;
            case 2:
                Integer copiedValue3 = this.value;
                NullableIntPrefWriter continuation3 = new NullableIntPrefWriter(copiedValue3, this.key, completion, 2);
                continuation3.sink = sink;
                return continuation3;
            default:
                Integer copiedValue4 = this.value;
                NullableIntPrefWriter continuation4 = new NullableIntPrefWriter(copiedValue4, this.key, completion, 3);
                continuation4.sink = sink;
                return continuation4;
        }
    }

    @Override // Function2
    public final Object invoke(Object receiver, Object completionArg) {
        int i = this.variant;
        // The cast happens first, so a receiver of any other type throws ClassCastException.
        p4.a_2 prefs = (p4.a_2) receiver;
        c_2 completion = (c_2) completionArg;
        switch (i) {
            case 0:
                NullableIntPrefWriter continuation = (NullableIntPrefWriter) create(prefs, completion);
                Unit unit = Unit.INSTANCE;
                // invokeSuspend's return is ignored; every branch there returns Unit after its
                // single d or f call.
                continuation.invokeSuspend(unit);
                return unit;
            case 1:
                NullableIntPrefWriter continuation2 = (NullableIntPrefWriter) create(prefs, completion);
                Unit unit2 = Unit.INSTANCE;
                continuation2.invokeSuspend(unit2);
                return unit2;
            case 2:
                NullableIntPrefWriter continuation3 = (NullableIntPrefWriter) create(prefs, completion);
                Unit unit3 = Unit.INSTANCE;
                continuation3.invokeSuspend(unit3);
                return unit3;
            default:
                NullableIntPrefWriter continuation4 = (NullableIntPrefWriter) create(prefs, completion);
                Unit unit4 = Unit.INSTANCE;
                continuation4.invokeSuspend(unit4);
                return unit4;
        }
    }

    @Override
    public final Object invokeSuspend(Object data) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        Integer value = this.value;
        String key = this.key;
        switch (i) {
            case 0:
                p4.a_2 prefs = (p4.a_2) this.sink;
                // Rethrows a failure held in data before any key is derived; invoke passes Unit,
                // so nothing is thrown on that path.
                ResultKt.throwOnFailure(data);
                // a null value removes the entry
                if (value == null) {
                    p4.c_2 sharedKey = ItemRepository.SHARED_KEY;
                    // Example: variant 0 with value null calls d(ItemKeys.firstIntKey(key)) and
                    // makes no f call.
                    prefs.d(ItemKeys.firstIntKey(key));
                } else {
                    p4.c_2 sharedKey = ItemRepository.SHARED_KEY;
                    p4.c_2 prefKey = ItemKeys.firstIntKey(key);
                    // Throws NullPointerException if sink is null, before f runs; otherwise value
                    // 5 with variant 0 calls f(firstIntKey(key), 5).
                    prefs.getClass();
                    prefs.f(prefKey, value);
                }
                return unit;
            case 1:
                p4.a_2 prefs2 = (p4.a_2) this.sink;
                ResultKt.throwOnFailure(data);
                if (value == null) {
                    p4.c_2 sharedKey = ItemRepository.SHARED_KEY;
                    prefs2.d(ItemKeys.secondIntKey(key));
                } else {
                    p4.c_2 sharedKey = ItemRepository.SHARED_KEY;
                    p4.c_2 prefKey2 = ItemKeys.secondIntKey(key);
                    prefs2.getClass();
                    prefs2.f(prefKey2, value);
                }
                return unit;
            case 2:
                p4.a_2 prefs3 = (p4.a_2) this.sink;
                ResultKt.throwOnFailure(data);
                // Same null test as variant 0; value null with variant 2 calls
                // d(ItemKeys.thirdIntKey(key)).
                if (value == null) {
                    p4.c_2 sharedKey = ItemRepository.SHARED_KEY;
                    prefs3.d(ItemKeys.thirdIntKey(key));
                } else {
                    p4.c_2 sharedKey = ItemRepository.SHARED_KEY;
                    p4.c_2 prefKey3 = ItemKeys.thirdIntKey(key);
                    prefs3.getClass();
                    prefs3.f(prefKey3, value);
                }
                return unit;
            default:
                p4.a_2 prefs4 = (p4.a_2) this.sink;
                ResultKt.throwOnFailure(data);
                if (value == null) {
                    p4.c_2 sharedKey = ItemRepository.SHARED_KEY;
                    prefs4.d(ItemKeys.fourthIntKey(key));
                } else {
                    p4.c_2 sharedKey = ItemRepository.SHARED_KEY;
                    p4.c_2 prefKey4 = ItemKeys.fourthIntKey(key);
                    prefs4.getClass();
                    prefs4.f(prefKey4, value);
                }
                return unit;
        }
    }
}
