/*
 * Performs one of two edits on a preferences object for a given user name. Index 0 takes the
 * string under PreferenceKeys.storedUsers, reads it as a list of StoredUser, removes the entries a
 * UserNameMatcher built from the name accepts, and passes the re-encoded list back under the same
 * key. Any other index hands PreferenceKeys.lastUsername and the name to the preferences object.
 * invoke asks create for a fresh copy bound to the preferences argument, then runs invokeSuspend
 * on that copy with Unit, so the work reads its preferences only from receiver.
 */
package app.prefs;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableIterable;
import kotlin.text.StringsKt;

public final class FavoriteFilterCleanupJob extends ea.i_2 implements Function2<Object, Object, Object> {
    /**
     * Assigned by create on the copy, not by the constructor. invokeSuspend casts it to p4.a_2,
     * and a receiver that was never set makes the first call on it throw NullPointerException.
     */
    public Object receiver;
    public final int index;
    public final String userName;

    public FavoriteFilterCleanupJob(int index, ca.c_2 continuation, String userName) {
        super(2, continuation);
        this.index = index;
        this.userName = userName;
    }

    /**
     * Returns a new instance with the same name and the given continuation and receiver. Index 0
     * stays 0, and every other index becomes 1 in the copy, which invokeSuspend treats exactly as
     * before.
     */
    @Override
    public final ca.c_2 create(Object receiver, ca.c_2 continuation) {
        switch (this.index) {
            case 0:
                FavoriteFilterCleanupJob favoriteFilterCleanupJob = new FavoriteFilterCleanupJob(0, continuation, this.userName);
                favoriteFilterCleanupJob.receiver = receiver;
                return favoriteFilterCleanupJob;
            default:
                FavoriteFilterCleanupJob favoriteFilterCleanupJob2 = new FavoriteFilterCleanupJob(1, continuation, this.userName);
                favoriteFilterCleanupJob2.receiver = receiver;
                return favoriteFilterCleanupJob2;
        }
    }

    /**
     * Both branches are identical. Casting the first argument to p4.a_2 throws ClassCastException
     * for any other type before any work is done.
     */
    @Override
    public final Object invoke(Object preferences, Object continuation) {
        switch (this.index) {
            case 0:
                return ((FavoriteFilterCleanupJob) create((p4.a_2) preferences, (ca.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((FavoriteFilterCleanupJob) create((p4.a_2) preferences, (ca.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Starts true, so a missing (null) or blank stored string skips the whole edit and nothing
        // is passed back.
        boolean isBlank = true;
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0: {
                p4.a_2 preferences = (p4.a_2) this.receiver;
                ResultKt.throwOnFailure(result);
                p4.c_2 usersKey = PreferenceKeys.storedUsers;
                String storedJson = (String) preferences.c(usersKey);
                if (storedJson != null && !StringsKt.isBlank(storedJson)) {
                    isBlank = false;
                }
                if (!isBlank) {
                    mb.b_2 json = mb.b_2.d;
                    List users = CollectionsKt.toMutableList((Collection) json.a(a.a_2.E(StoredUser.Companion.serializer()), storedJson));
                    Function1<Object, Object> matcher = new matchers.UserNameMatcher(this.userName, 2);
                    Intrinsics.checkNotNullParameter(users, "<this>");
                    // Drop every stored user the matcher accepts.
                    if (users instanceof RandomAccess) {
                        // Compacts the list in place. Kept elements slide down to writeIndex, and
                        // at the end readIndex is reused to hold the number kept. For [A, B, C]
                        // with only B matched, C is set into slot 1, readIndex becomes 2, and the
                        // tail loop removes index 2, leaving [A, C]. An empty list has lastIndex
                        // -1, so neither loop runs.
                        int lastIndex = CollectionsKt.getLastIndex(users);
                        int readIndex = 0;
                        if (lastIndex >= 0) {
                            int writeIndex = 0;
                            while (true) {
                                Object element = users.get(readIndex);
                                if (!((Boolean) matcher.invoke(element)).booleanValue()) {
                                    if (writeIndex != readIndex) {
                                        users.set(writeIndex, element);
                                    }
                                    writeIndex++;
                                }
                                if (readIndex != lastIndex) {
                                    readIndex++;
                                } else {
                                    readIndex = writeIndex;
                                    break;
                                }
                            }
                        }
                        if (readIndex < users.size()) {
                            // Removes from the last index downward, so no remaining element has to
                            // shift on each removal.
                            int removeIndex = CollectionsKt.getLastIndex(users);
                            if (readIndex <= removeIndex) {
                                while (true) {
                                    users.remove(removeIndex);
                                    if (removeIndex == readIndex) {
                                        break;
                                    }
                                    removeIndex--;
                                }
                            }
                        }
                    } else {
                        // A Kotlin read-only view that lacks the mutable marker is rejected with
                        // ClassCastException instead of being mutated through its iterator.
                        if ((users instanceof KMappedMarker) && !(users instanceof KMutableIterable)) {
                            TypeIntrinsics.throwCce(users, "kotlin.collections.MutableIterable");
                            throw null;
                        }
                        Iterator it = users.iterator();
                        while (it.hasNext()) {
                            if (((Boolean) matcher.invoke(it.next())).booleanValue()) {
                                it.remove();
                            }
                        }
                    }
                    // Encoded with the same list serializer used for reading, so the stored format
                    // round-trips. The list is passed back even when the matcher removed nothing.
                    preferences.f(usersKey, json.b(a.a_2.E(StoredUser.Companion.serializer()), users));
                }
                return unit;
            }
            default: {
                // Non-zero index: after rethrowing any failed result, this only hands
                // PreferenceKeys.lastUsername and the name to the receiver's e method. No
                // stored-user data is read.
                ResultKt.throwOnFailure(result);
                ((p4.a_2) this.receiver).e(PreferenceKeys.lastUsername, this.userName);
                return unit;
            }
        }
    }
}
