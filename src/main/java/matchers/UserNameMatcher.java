package matchers;

import app.prefs.StoredUser;

/** Predicate over stored users: true for the one whose user name is name. */
public final class UserNameMatcher implements la.c_2 {
    private final String name;

    public UserNameMatcher(String name, int variant) {
        this.name = name;
    }

    @Override
    public Object invoke(Object user) {
        return ((StoredUser) user).username.equals(name);
    }
}
