package app.prefs;

/** Keys of the stored users list (JSON of StoredUser) and of the last signed-in user name. */
public final class PreferenceKeys {
    /**
     * The whole list is one JSON string under this key, decoded by ItemRepository.users.
     */
    public static final p4.c_2 storedUsers = n3.b_2.J("stored_users");
    public static final p4.c_2 lastUsername = n3.b_2.J("last_username");
}
