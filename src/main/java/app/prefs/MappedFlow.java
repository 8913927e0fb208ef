/*
 * Wraps an upstream flow so that c hands it a collector chosen by variant. Variants 0 to 2 wrap
 * the downstream collector in a PrefMappingCollector built from settings and key, using modes 0, 8
 * and 18. Any other variant passes upstream and settings as a two-element array, with a d0_2 built
 * from key, to bb.c_2.a.
 */
package app.prefs;

import ab.f_2;
import ab.g_2;
import ab.m1_2;
import ca.c_2;

import java.io.Serializable;
import kotlin.Unit;

public final class MappedFlow implements f_2 {
    /**
     * Variant 1 maps to mode 8 and variant 2 to mode 18; 3, negatives and larger values take the
     * array branch.
     */
    public final int variant;
    public final Serializable key;
    public final f_2 upstream;
    public final Object settings;

    /**
     * settings and key are untyped because their runtime type depends on variant; casts in
     * c() assume the constructor call matched.
     */
    public MappedFlow(f_2 upstream, Object settings, Serializable key, int variant) {
        this.variant = variant;
        this.upstream = upstream;
        this.settings = settings;
        this.key = key;
    }

    @Override // ab.f_2
    public final Object c(g_2 collector, c_2 completion) {
        int i = this.variant;
        Object unit = Unit.INSTANCE;
        Serializable key = this.key;
        Object settings = this.settings;
        f_2 upstream = this.upstream;
        switch (i) {
            case 0:
                {
                    // A COROUTINE_SUSPENDED return is passed back so the caller suspends; any
                    // other return collapses to Unit.
                    Object result = upstream.c(new PrefMappingCollector(collector, (ItemRepository) settings, (String) key, 0), completion);
                    return result == da.a_2.COROUTINE_SUSPENDED ? result : unit;
                }
            case 1:
                {
                    Object result = upstream.c(new PrefMappingCollector(collector, (ItemRepository) settings, (String) key, 8), completion);
                    return result == da.a_2.COROUTINE_SUSPENDED ? result : unit;
                }
            case 2:
                {
                    Object result = upstream.c(new PrefMappingCollector(collector, (ItemRepository) settings, (String) key, 18), completion);
                    return result == da.a_2.COROUTINE_SUSPENDED ? result : unit;
                }
            default:
                {
                    // combines both flows through the stored transform
                    f_2[] flows = {(m1_2) upstream, (m1_2) settings};
                    // upstream sits at index 0 and settings at index 1 of the array handed over
                    // with the collector and completion; the d0_2 gets key, a null completion and
                    // 3.
                    Object result = bb.c_2.a(collector, completion, new ab.d0_2((Object) (d.k) key, (c_2) null, 3), flows);
                    return result == da.a_2.COROUTINE_SUSPENDED ? result : unit;
                }
        }
    }
}
