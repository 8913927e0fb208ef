// Stand-in for a shared compiler-generated lambda class; kinds 23-28 are AppNavGraph's
// navArgument blocks (genreId, genreName, itemId, filter, year, actorName), each a string.
package animation;

import navigation.ArgumentBuilder;
import navigation.ArgumentTypes;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IndexedAction implements Function1<Object, Object> {
    public IndexedAction(int kind) {
    }

    @Override
    public final Object invoke(Object item) {
        ((ArgumentBuilder) item).builder.type = ArgumentTypes.ID;
        return Unit.INSTANCE;
    }
}
