/*
 * Passes two i5.b_2 callbacks on to the app: i rejects a null decoderName and then calls y0 twice
 * on the held h5.c0_2 sink, and j rejects a null output before calling onOutputRendered on the
 * ItemViewModel.
 */
package app.viewmodel;

import kotlin.jvm.internal.Intrinsics;

public final class DecoderEventListener implements i5.b_2 {
    public final ItemViewModel playerHolder;
    public final h5.c0_2 decoderSink;

    public DecoderEventListener(final ItemViewModel itemViewModel, final h5.c0_2 decoderSink) {
        this.playerHolder = itemViewModel;
        this.decoderSink = decoderSink;
    }

    @Override
    public final void i(final i5.a_2 eventTime, final String decoderName) {
        // The check comes before any sink call, so a null name reaches no y0 call.
        Intrinsics.checkNotNullParameter(decoderName, "decoderName");
        h5.c0_2 decoderSink = this.decoderSink;
        decoderSink.y0();
        decoderSink.y0();
    }

    @Override
    public final void j(final i5.a_2 eventTime, final Object output) {
        Intrinsics.checkNotNullParameter(output, "output");
        this.playerHolder.onOutputRendered();
    }
}
