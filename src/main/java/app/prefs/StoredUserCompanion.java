package app.prefs;

/** StoredUser's companion: hands out its serializer. */
public final class StoredUserCompanion {
    /**
     * Always the same serializer, which ItemRepository wraps into the list serializer.
     */
    public final hb.a_2 serializer() {
        return StoredUserSerializer.INSTANCE;
    }
}
