/*
 * Builds a two-argument callable that takes a receiver of type p4.a_2 plus a completion, and
 * passes one fixed boolean to the receiver's e method under one of seven ItemRepository flag keys
 * chosen by variant. invoke calls create to copy value and variant into a fresh instance that
 * holds the receiver in sink. It then runs that copy's invokeSuspend at once with Unit and returns
 * Unit. invokeSuspend reads sink, rethrows a failed Result, and makes exactly one e call.
 */
package app.prefs;

import ca.c_2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanPrefWriter extends ea.i_2 implements Function2<Object, Object, Object> {
    /**
     * Selects the flag key: 0 to 5 pick FIRST_FLAG_KEY through SIXTH_FLAG_KEY, and any other
     * value, negative ones included, falls to SEVENTH_FLAG_KEY.
     */
    public final int variant;
    public final boolean value;
    /**
     * Stays null after the constructor and is filled only by create, so invokeSuspend on an
     * instance not made by create calls e on null and throws NullPointerException.
     */
    public Object sink;

    /**
     * Stores value and variant unchecked; any int is accepted for variant.
     */
    public BooleanPrefWriter(boolean value, c_2 completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.value = value;
    }

    @Override
    public final c_2 create(Object sink, c_2 completion) {
        // Each branch copies value and pins the copy's variant to its own case, so out-of-range
        // variants become 6; for example variant 9 yields a copy with variant 6, which still picks
        // SEVENTH_FLAG_KEY.
        switch (this.variant) {
            case 0:
                BooleanPrefWriter continuation = new BooleanPrefWriter(this.value, completion, 0);
                continuation.sink = sink;
                return continuation;
            case 1:
                BooleanPrefWriter continuation2 = new BooleanPrefWriter(this.value, completion, 1);
                continuation2.sink = sink;
                return continuation2;
            case 2:
                BooleanPrefWriter continuation3 = new BooleanPrefWriter(this.value, completion, 2);
                continuation3.sink = sink;
                return continuation3;
            case 3:
                BooleanPrefWriter continuation4 = new BooleanPrefWriter(this.value, completion, 3);
                continuation4.sink = sink;
                return continuation4;
            case 4:
                BooleanPrefWriter continuation5 = new BooleanPrefWriter(this.value, completion, 4);
                continuation5.sink = sink;
                return continuation5;
            case 5:
                BooleanPrefWriter continuation6 = new BooleanPrefWriter(this.value, completion, 5);
                continuation6.sink = sink;
                return continuation6;
            default:
                BooleanPrefWriter continuation7 = new BooleanPrefWriter(this.value, completion, 6);
                continuation7.sink = sink;
                return continuation7;
        }
    }

    @Override // Function2
    public final Object invoke(Object receiver, Object completionArg) {
        int i = this.variant;
        // The cast comes before branching, so a receiver of any other type throws
        // ClassCastException whatever the variant.
        p4.a_2 prefs = (p4.a_2) receiver;
        c_2 completion = (c_2) completionArg;
        switch (i) {
            case 0:
                // The return of invokeSuspend is discarded and Unit returned; every branch of
                // invokeSuspend itself returns Unit after one synchronous e call.
                BooleanPrefWriter continuation = (BooleanPrefWriter) create(prefs, completion);
                Unit unit = Unit.INSTANCE;
                continuation.invokeSuspend(unit);
                return unit;
            case 1:
                BooleanPrefWriter continuation2 = (BooleanPrefWriter) create(prefs, completion);
                Unit unit2 = Unit.INSTANCE;
                continuation2.invokeSuspend(unit2);
                return unit2;
            case 2:
                BooleanPrefWriter continuation3 = (BooleanPrefWriter) create(prefs, completion);
                Unit unit3 = Unit.INSTANCE;
                continuation3.invokeSuspend(unit3);
                return unit3;
            case 3:
                BooleanPrefWriter continuation4 = (BooleanPrefWriter) create(prefs, completion);
                Unit unit4 = Unit.INSTANCE;
                continuation4.invokeSuspend(unit4);
                return unit4;
            case 4:
                BooleanPrefWriter continuation5 = (BooleanPrefWriter) create(prefs, completion);
                Unit unit5 = Unit.INSTANCE;
                continuation5.invokeSuspend(unit5);
                return unit5;
            case 5:
                BooleanPrefWriter continuation6 = (BooleanPrefWriter) create(prefs, completion);
                Unit unit6 = Unit.INSTANCE;
                continuation6.invokeSuspend(unit6);
                return unit6;
            default:
                BooleanPrefWriter continuation7 = (BooleanPrefWriter) create(prefs, completion);
                Unit unit7 = Unit.INSTANCE;
                continuation7.invokeSuspend(unit7);
                return unit7;
        }
    }

    @Override
    public final Object invokeSuspend(Object data) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        boolean value = this.value;
        // Worked case: variant 2 with value true calls e(THIRD_FLAG_KEY, true) and returns Unit.
        switch (i) {
            case 0:
                p4.a_2 prefs = (p4.a_2) this.sink;
                // Rethrows the failure held in data, if any, before any key is touched; invoke
                // passes Unit in every branch, so that path does not throw here.
                ResultKt.throwOnFailure(data);
                prefs.e(ItemRepository.FIRST_FLAG_KEY, value);
                return unit;
            case 1:
                p4.a_2 prefs2 = (p4.a_2) this.sink;
                ResultKt.throwOnFailure(data);
                prefs2.e(ItemRepository.SECOND_FLAG_KEY, value);
                return unit;
            case 2:
                p4.a_2 prefs3 = (p4.a_2) this.sink;
                ResultKt.throwOnFailure(data);
                prefs3.e(ItemRepository.THIRD_FLAG_KEY, value);
                return unit;
            case 3:
                p4.a_2 prefs4 = (p4.a_2) this.sink;
                ResultKt.throwOnFailure(data);
                prefs4.e(ItemRepository.FOURTH_FLAG_KEY, value);
                return unit;
            case 4:
                p4.a_2 prefs5 = (p4.a_2) this.sink;
                ResultKt.throwOnFailure(data);
                prefs5.e(ItemRepository.FIFTH_FLAG_KEY, value);
                return unit;
            case 5:
                p4.a_2 prefs6 = (p4.a_2) this.sink;
                ResultKt.throwOnFailure(data);
                prefs6.e(ItemRepository.SIXTH_FLAG_KEY, value);
                return unit;
            default:
                p4.a_2 prefs7 = (p4.a_2) this.sink;
                ResultKt.throwOnFailure(data);
                prefs7.e(ItemRepository.SEVENTH_FLAG_KEY, value);
                return unit;
        }
    }
}
