// Stand-in for Kotlin's ContinuationImpl (obfuscated name ea.c_2): a suspend frame that, when
// resumed, runs invokeSuspend and hands the outcome on to its completion, as BaseContinuationImpl does.
package ea;

import continuation.Resumable;
import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Unlike Kotlin's ContinuationImpl, which fails fast on a null completion, this stub then gives an
 * empty context and lets resumeWith just return.
 */
public abstract class c_2 implements ca.c_2 {
    public final Resumable completion;

    public c_2(Resumable completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        return completion != null ? completion.getContext() : EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        c_2 frame = this;
        Object param = result;
        while (true) {
            Object outcome;
            try {
                outcome = frame.invokeSuspend(param);
                if (coroutines.Bridge.isSuspended(outcome)) {
                    return;
                }
            } catch (Throwable t) {
                outcome = ResultKt.createFailure(t);
            }
            Resumable next = frame.completion;
            if (next instanceof c_2) {
                frame = (c_2) next;
                param = outcome;
            } else {
                if (next != null) {
                    next.resumeWith(outcome);
                }
                return;
            }
        }
    }
}
