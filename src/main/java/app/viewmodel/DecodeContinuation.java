/*
 * Resume point for DecodeTask.run: on resumption it stores the incoming value in resultValue, sets
 * the top bit of labelBits and calls DecodeTask.run again with itself as the continuation.
 */
package app.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DecodeContinuation extends ContinuationImpl {
    public String decoderName;
    public boolean decoding;
    public Object resultValue;
    public int labelBits;
    public final DecodeTask owner;

    public DecodeContinuation(final DecodeTask owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        this.resultValue = object;
        // OR with Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of labelBits
        // unchanged. This class itself never writes decoderName or decoding.
        this.labelBits = this.labelBits | Integer.MIN_VALUE;
        return DecodeTask.run(this.owner, null, false, this);
    }
}
