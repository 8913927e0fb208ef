package matchers;

import app.prefs.StoredUser;
import kotlin.jvm.functions.Function1;

/** Predicate over stored users: true for the one whose user name is name. */
public final class UserNameMatcher implements Function1<Object, Object> {
    private final String name;

    /**
     * variant is not kept.
     */
    public UserNameMatcher(String name, int variant) {
        this.name = name;
    }

    @Override
    public Object invoke(Object user) {
        // The comparison is case-sensitive; a stored user with a null username throws
        // NullPointerException.
        return ((StoredUser) user).username.equals(name);
    }
}
