// Stand-in for a Compose snapshotFlow block that reads a state's value (the same block as readers.ReaderLambda).
package sources

class StateReader(source: Any?, kind: Int) : readers.ReaderLambda(kind, source)
