/*
 * Records the outcome in result and returns the collector's g called with null and this object.
 */
package app.prefs;

import collectors.PrefFlowCollector;

public final class SaveCallContinuation extends ea.c_2 {
    public Object result;
    public final PrefFlowCollector collector;
    /**
     * Setting the sign bit by OR preserves the low 31 bits; 1 becomes 0x80000001.
     */
    public int label;

    public SaveCallContinuation(PrefFlowCollector collector, ca.c_2 completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // flag the call as resumed before re-entering it
        this.label |= Integer.MIN_VALUE;
        return this.collector.g(null, this);
    }
}
