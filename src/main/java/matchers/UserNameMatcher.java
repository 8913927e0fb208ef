package matchers;

import app.prefs.StoredUser;

/** Predicate over stored users: true for the one whose user name is name. */
public final class UserNameMatcher implements la.c_2 {
    public final String name;
    public final int variant;

    public UserNameMatcher(String name, int variant) {
        this.name = name;
        this.variant = variant;
    }

    @Override
    public Object invoke(Object user) {
        return ((StoredUser) user).username.equals(name);
    }
}
