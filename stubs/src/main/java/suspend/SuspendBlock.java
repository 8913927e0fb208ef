// Stand-in for Kotlin's SuspendLambda under its renamed name: a suspend lambda frame whose create
// makes the running copy.
package suspend;

import continuation.Resumable;

public abstract class SuspendBlock extends ea.c_2 {
    public SuspendBlock(int arity, Resumable completion) {
        super(completion);
    }

    public Resumable create(Object value, Resumable completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }
}
