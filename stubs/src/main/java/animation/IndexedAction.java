// Stand-in for a shared compiler-generated lambda class; kinds 23-28 are AppNavGraph's
// navArgument blocks (genreId, genreName, itemId, filter, year, actorName), each a string.
package animation;

import core.UnitValue;
import function.OneArgFunction;
import navigation.ArgumentBuilder;
import navigation.ArgumentTypes;

public final class IndexedAction implements OneArgFunction {
    public IndexedAction(int kind) {
    }

    @Override
    public final Object invoke(Object item) {
        ((ArgumentBuilder) item).builder.type = ArgumentTypes.ID;
        return UnitValue.INSTANCE;
    }
}
