// Stand-in for Kotlin's SuspendLambda (obfuscated name ea.i_2): a suspend lambda frame whose
// create makes the running copy.
package ea;

public abstract class i_2 extends c_2 {
    /**
     * arity is dropped here; SuspendLambda keeps it as its arity.
     */
    public i_2(int arity, ca.c_2 completion) {
        super(completion);
    }

    public ca.c_2 create(Object value, ca.c_2 completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }
}
