/*
 * Wraps an upstream flow so that collecting it installs a PrefMappingCollector around the
 * downstream collector, built from the stored key and a mode code chosen by variant, then
 * delegates to the upstream's c.
 */
package app.prefs;

import ab.f_2;
import ab.g_2;
import ca.c_2;
import kotlin.Unit;

public final class StepFlow implements f_2 {
    /**
     * Maps to mode codes: 0 to 6 give 1 to 7, 7 to 14 give 10 to 17, and any other value gives 19;
     * for example variant 7 gives 10, and variant 15 or -1 gives 19.
     */
    public final int variant;
    public final String key;
    public final f_2 upstream;

    public StepFlow(f_2 upstream, String key, int variant) {
        this.variant = variant;
        this.upstream = upstream;
        this.key = key;
    }

    @Override // ab.f_2
    public final Object c(g_2 collector, c_2 completion) {
        PrefMappingCollector mapped;
        switch (this.variant) {
            case 0:
                // Unlike MappedFlow, this wrapper takes no settings object, only the downstream
                // collector and key.
                mapped = new PrefMappingCollector(collector, this.key, 1);
                break;
            case 1:
                mapped = new PrefMappingCollector(collector, this.key, 2);
                break;
            case 2:
                mapped = new PrefMappingCollector(collector, this.key, 3);
                break;
            case 3:
                mapped = new PrefMappingCollector(collector, this.key, 4);
                break;
            case 4:
                mapped = new PrefMappingCollector(collector, this.key, 5);
                break;
            case 5:
                mapped = new PrefMappingCollector(collector, this.key, 6);
                break;
            case 6:
                mapped = new PrefMappingCollector(collector, this.key, 7);
                break;
            case 7:
                mapped = new PrefMappingCollector(collector, this.key, 10);
                break;
            case 8:
                mapped = new PrefMappingCollector(collector, this.key, 11);
                break;
            case 9:
                mapped = new PrefMappingCollector(collector, this.key, 12);
                break;
            case 10:
                mapped = new PrefMappingCollector(collector, this.key, 13);
                break;
            case 11:
                mapped = new PrefMappingCollector(collector, this.key, 14);
                break;
            case 12:
                mapped = new PrefMappingCollector(collector, this.key, 15);
                break;
            case 13:
                mapped = new PrefMappingCollector(collector, this.key, 16);
                break;
            case 14:
                mapped = new PrefMappingCollector(collector, this.key, 17);
                break;
            default:
                mapped = new PrefMappingCollector(collector, this.key, 19);
                break;
        }
        // A new mapped collector is built on each call to c, so two collections never share one
        // wrapper.
        Object result = this.upstream.c(mapped, completion);
        // Only the COROUTINE_SUSPENDED marker is forwarded unchanged; any completed return becomes
        // Unit.
        return result == da.a_2.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
