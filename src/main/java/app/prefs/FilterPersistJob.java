/*
 * Saves a set of filter strings as one comma-joined value under a key made of a prefix plus the
 * user name. Index 0 uses the last_fav_filters_ prefix and any other index uses
 * last_news_filters_. invoke gets a copy from create bound to the preferences object and runs
 * invokeSuspend on it with Unit.
 */
package app.prefs;

import java.util.Set;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class FilterPersistJob extends ea.i_2 implements Function2<Object, Object, Object> {
    public Object receiver;
    public final int index;
    public final String userName;
    /**
     * Joined in the set's own iteration order, so an unordered set may give different strings for
     * the same contents.
     */
    public final Set filters;

    public FilterPersistJob(String userName, Set filters, ca.c_2 continuation, int index) {
        super(2, continuation);
        this.index = index;
        this.userName = userName;
        this.filters = filters;
    }

    /**
     * Index 0 stays 0 and every other index becomes 1 in the copy. The same set reference is
     * handed to the copy.
     */
    @Override
    public final ca.c_2 create(Object receiver, ca.c_2 continuation) {
        switch (this.index) {
            case 0: {
                Set filters = this.filters;
                FilterPersistJob filterPersistJob = new FilterPersistJob(this.userName, filters, continuation, 0);
                filterPersistJob.receiver = receiver;
                return filterPersistJob;
            }
            default: {
                Set filters = this.filters;
                FilterPersistJob filterPersistJob2 = new FilterPersistJob(this.userName, filters, continuation, 1);
                filterPersistJob2.receiver = receiver;
                return filterPersistJob2;
            }
        }
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        switch (this.index) {
            case 0:
                return ((FilterPersistJob) create((p4.a_2) preferences, (ca.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((FilterPersistJob) create((p4.a_2) preferences, (ca.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.index) {
            case 0: {
                p4.a_2 preferences = (p4.a_2) this.receiver;
                ResultKt.throwOnFailure(result);
                preferences.getClass();
                // joinToString runs with no limit (-1) and with empty prefix and postfix, so
                // {"a","b"} gives "a,b" and an empty set gives an empty string. The getClass()
                // call above throws NullPointerException if no receiver was set.
                preferences.f(n3.b_2.J("last_fav_filters_".concat(this.userName)), CollectionsKt.joinToString(this.filters, ",", "", "", -1, "...", null));
                return Unit.INSTANCE;
            }
            default: {
                p4.a_2 preferences = (p4.a_2) this.receiver;
                ResultKt.throwOnFailure(result);
                preferences.getClass();
                preferences.f(n3.b_2.J("last_news_filters_" + this.userName), CollectionsKt.joinToString(this.filters, ",", "", "", -1, "...", null));
                return Unit.INSTANCE;
            }
        }
    }
}
