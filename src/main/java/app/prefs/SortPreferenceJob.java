/*
 * Stores one string value under a per-user key, where the index picks one of nine key prefixes.
 * invoke is the entry point: it calls create to get a copy bound to the preferences object and
 * continuation, then runs invokeSuspend on that copy with Unit. The branches differ only in the
 * key prefix. Because create maps unknown indexes to 8, a new setting needs its own case in create
 * as well as in invokeSuspend.
 */
package app.prefs;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SortPreferenceJob extends ea.i_2 implements Function2<Object, Object, Object> {
    /**
     * Assigned only by create on the copy. If invokeSuspend runs on an instance whose receiver was
     * never set, it throws NullPointerException at getClass().
     */
    public Object receiver;
    public final int index;
    /**
     * Appended to the prefix with String.concat, so a null name throws NullPointerException when
     * invokeSuspend runs.
     */
    public final String userName;
    /**
     * Passed through unchanged; nothing here checks its content.
     */
    public final String value;

    /**
     * Parameter order is name, index, value, continuation, unlike FilterPersistJob, which takes
     * the index last.
     */
    public SortPreferenceJob(String userName, int index, String value, ca.c_2 continuation) {
        super(2, continuation);
        this.index = index;
        this.userName = userName;
        this.value = value;
    }

    /**
     * Each case rebuilds the job with its own index, so indexes 0 to 7 survive the copy. The
     * default branch writes 8, so any other index, including a newly added one, turns into 8 and
     * lands in the last_series_rating_ branch.
     */
    @Override
    public final ca.c_2 create(Object receiver, ca.c_2 continuation) {
        switch (this.index) {
            case 0: {
                String value = this.value;
                SortPreferenceJob sortPreferenceJob = new SortPreferenceJob(this.userName, 0, value, continuation);
                sortPreferenceJob.receiver = receiver;
                return sortPreferenceJob;
            }
            case 1: {
                String value = this.value;
                SortPreferenceJob sortPreferenceJob2 = new SortPreferenceJob(this.userName, 1, value, continuation);
                sortPreferenceJob2.receiver = receiver;
                return sortPreferenceJob2;
            }
            case 2: {
                String value = this.value;
                SortPreferenceJob sortPreferenceJob3 = new SortPreferenceJob(this.userName, 2, value, continuation);
                sortPreferenceJob3.receiver = receiver;
                return sortPreferenceJob3;
            }
            case 3: {
                String value = this.value;
                SortPreferenceJob sortPreferenceJob4 = new SortPreferenceJob(this.userName, 3, value, continuation);
                sortPreferenceJob4.receiver = receiver;
                return sortPreferenceJob4;
            }
            case 4: {
                String value = this.value;
                SortPreferenceJob sortPreferenceJob5 = new SortPreferenceJob(this.userName, 4, value, continuation);
                sortPreferenceJob5.receiver = receiver;
                return sortPreferenceJob5;
            }
            case 5: {
                String value = this.value;
                SortPreferenceJob sortPreferenceJob6 = new SortPreferenceJob(this.userName, 5, value, continuation);
                sortPreferenceJob6.receiver = receiver;
                return sortPreferenceJob6;
            }
            case 6: {
                String value = this.value;
                SortPreferenceJob sortPreferenceJob7 = new SortPreferenceJob(this.userName, 6, value, continuation);
                sortPreferenceJob7.receiver = receiver;
                return sortPreferenceJob7;
            }
            case 7: {
                String value = this.value;
                SortPreferenceJob sortPreferenceJob8 = new SortPreferenceJob(this.userName, 7, value, continuation);
                sortPreferenceJob8.receiver = receiver;
                return sortPreferenceJob8;
            }
            default: {
                String value = this.value;
                SortPreferenceJob sortPreferenceJob9 = new SortPreferenceJob(this.userName, 8, value, continuation);
                sortPreferenceJob9.receiver = receiver;
                return sortPreferenceJob9;
            }
        }
    }

    /**
     * All nine branches make the same call, so behavior here does not depend on index. A first
     * argument that is not a p4.a_2 fails with ClassCastException before create runs.
     */
    @Override
    public final Object invoke(Object preferences, Object continuation) {
        switch (this.index) {
            case 0:
                return ((SortPreferenceJob) create((p4.a_2) preferences, (ca.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SortPreferenceJob) create((p4.a_2) preferences, (ca.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((SortPreferenceJob) create((p4.a_2) preferences, (ca.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((SortPreferenceJob) create((p4.a_2) preferences, (ca.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((SortPreferenceJob) create((p4.a_2) preferences, (ca.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((SortPreferenceJob) create((p4.a_2) preferences, (ca.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((SortPreferenceJob) create((p4.a_2) preferences, (ca.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((SortPreferenceJob) create((p4.a_2) preferences, (ca.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SortPreferenceJob) create((p4.a_2) preferences, (ca.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The index selects which per-user preference receives the value.
        switch (this.index) {
            // Every case first rethrows a failed result, then null-checks the receiver through
            // getClass(), then passes the built key and the value to f. For user name u1, index 0
            // gives the key last_fav_sort_u1.
            case 0: {
                p4.a_2 preferences = (p4.a_2) this.receiver;
                ResultKt.throwOnFailure(result);
                preferences.getClass();
                preferences.f(n3.b_2.J("last_fav_sort_".concat(this.userName)), this.value);
                return Unit.INSTANCE;
            }
            // Indexes 1, 2 and 3 share the last_genre_ stem and differ only in suffix. For user u1
            // they give last_genre_u1, last_genre_filter_u1 and last_genre_rating_u1.
            case 1: {
                p4.a_2 preferences = (p4.a_2) this.receiver;
                ResultKt.throwOnFailure(result);
                preferences.getClass();
                preferences.f(n3.b_2.J("last_genre_".concat(this.userName)), this.value);
                return Unit.INSTANCE;
            }
            case 2: {
                p4.a_2 preferences = (p4.a_2) this.receiver;
                ResultKt.throwOnFailure(result);
                preferences.getClass();
                preferences.f(n3.b_2.J("last_genre_filter_".concat(this.userName)), this.value);
                return Unit.INSTANCE;
            }
            case 3: {
                p4.a_2 preferences = (p4.a_2) this.receiver;
                ResultKt.throwOnFailure(result);
                preferences.getClass();
                preferences.f(n3.b_2.J("last_genre_rating_".concat(this.userName)), this.value);
                return Unit.INSTANCE;
            }
            // Index 4 with name u1 gives movie_order_u1, and index 7 builds series_order_u1 the
            // same way.
            case 4: {
                p4.a_2 preferences = (p4.a_2) this.receiver;
                ResultKt.throwOnFailure(result);
                preferences.getClass();
                preferences.f(n3.b_2.J("movie_order_".concat(this.userName)), this.value);
                return Unit.INSTANCE;
            }
            case 5: {
                p4.a_2 preferences = (p4.a_2) this.receiver;
                ResultKt.throwOnFailure(result);
                preferences.getClass();
                preferences.f(n3.b_2.J("last_series_filter_".concat(this.userName)), this.value);
                return Unit.INSTANCE;
            }
            case 6: {
                p4.a_2 preferences = (p4.a_2) this.receiver;
                ResultKt.throwOnFailure(result);
                preferences.getClass();
                preferences.f(n3.b_2.J("last_series_genre_".concat(this.userName)), this.value);
                return Unit.INSTANCE;
            }
            case 7: {
                p4.a_2 preferences = (p4.a_2) this.receiver;
                ResultKt.throwOnFailure(result);
                preferences.getClass();
                preferences.f(n3.b_2.J("series_order_".concat(this.userName)), this.value);
                return Unit.INSTANCE;
            }
            // Reached by index 8 and by any index that create's default branch has turned into 8.
            default: {
                p4.a_2 preferences = (p4.a_2) this.receiver;
                ResultKt.throwOnFailure(result);
                preferences.getClass();
                preferences.f(n3.b_2.J("last_series_rating_".concat(this.userName)), this.value);
                return Unit.INSTANCE;
            }
        }
    }
}
