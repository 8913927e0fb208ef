package app.viewmodel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.DelayKt;

/**
 * Waits while a decoder is starting up, until the item view model's player has rendered its first
 * frame, checking every 50 ms, and then returns the decoder's name. run is a suspend function
 * written out as its state machine; DecodeContinuation is its frame.
 */
public final class DecodeTask {
    public final ItemViewModel viewModel;

    public DecodeTask(final ItemViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * decoding false returns the name at once. On a resume (the frame's sign bit set) the arguments
     * are ignored and taken from the frame.
     */
    public static Object run(final DecodeTask owner, final String decoderName, final boolean decoding, final Continuation completion) {
        DecodeContinuation frame;
        // The frame is reused only when its sign bit is set. A fresh call gets a new frame, even
        // when the completion passed in is a DecodeContinuation.
        if (completion instanceof DecodeContinuation && (((DecodeContinuation) completion).labelBits & Integer.MIN_VALUE) != 0) {
            frame = (DecodeContinuation) completion;
            // The resume bit is cleared before the loop runs again, and a failed delay rethrows
            // here.
            frame.labelBits &= Integer.MAX_VALUE;
            ResultKt.throwOnFailure(frame.resultValue);
        } else {
            frame = new DecodeContinuation(owner, (ContinuationImpl) completion);
            frame.decoderName = decoderName;
            frame.decoding = decoding;
        }
        // The rendered flag is checked again on every pass. If decoding is false or the player has
        // already rendered, the wait is skipped.
        while (frame.decoding && !frame.owner.viewModel.getRendered().getValue()) {
            frame.labelBits = 1;
            // Label 1 marks where to resume. A delay that finishes without suspending just loops
            // again.
            if (DelayKt.delay(50, frame) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
        frame.decoding = false;
        return frame.decoderName;
    }
}
