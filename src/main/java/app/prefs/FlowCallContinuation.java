/*
 * Saves the outcome in result, then calls the stored flow's g with null and this object and
 * returns its value.
 */
package app.prefs;

public final class FlowCallContinuation extends ea.c_2 {
    public Object result;
    public final ab.d_2 flow;
    /**
     * Setting the sign bit keeps the low 31 bits; 2 becomes 0x80000002.
     */
    public int label;

    public FlowCallContinuation(ab.d_2 flow, ca.c_2 completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // flag the call as resumed before re-entering it
        this.label |= Integer.MIN_VALUE;
        return this.flow.g(null, this);
    }
}
