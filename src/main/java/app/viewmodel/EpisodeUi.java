/*
 * Immutable value object for one episode row: title, url, episode number, item id and description.
 * Equality, hashing and toString all cover the same five fields in constructor order, so two
 * instances built from equal values are equal and hash alike.
 */
package app.viewmodel;

import kotlin.jvm.internal.Intrinsics;

public final class EpisodeUi {
    public final String title;
    public final String url;
    public final int episodeNumber;
    public final String itemId;
    public final String description;

    /**
     * Only url and description are checked, so title and itemId may be null. Intrinsics checks
     * that equals and hashCode both rely on.
     */
    public EpisodeUi(final String title, final String url, final int episodeNumber, final String itemId, final String description) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(description, "description");
        this.title = title;
        this.url = url;
        this.episodeNumber = episodeNumber;
        this.itemId = itemId;
        this.description = description;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpisodeUi)) {
            return false;
        }
        final EpisodeUi episodeUi = (EpisodeUi) other;
        // The fields are compared in declaration order, and the first mismatch returns false.
        // Intrinsics.areEqual treats two nulls as equal.
        if (!Intrinsics.areEqual(this.title, episodeUi.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, episodeUi.url)) {
            return false;
        }
        if (this.episodeNumber != episodeUi.episodeNumber) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemId, episodeUi.itemId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, episodeUi.description)) {
            return false;
        }
        return true;
    }

    /**
     * Worked example with title null, url "a" (hash 97), episodeNumber 1, itemId null and
     * description "b" (hash 98): ((0*31+97)*31+1)*31+0 gives 93248, times 31 gives 2890688, plus
     * 98 gives 2890786. Large values wrap silently in int arithmetic.
     */
    @Override
    public final int hashCode() {
        // title and itemId may be null and then hash as 0.
        return this.description.hashCode() + ((((this.title == null ? 0 : this.title.hashCode()) * 31 + this.url.hashCode()) * 31 + this.episodeNumber) * 31 + (this.itemId == null ? 0 : this.itemId.hashCode())) * 31;
    }

    @Override
    public final String toString() {
        return new StringBuilder("EpisodeUi(title=").append(this.title).append(", url=").append(this.url).append(", episodeNumber=").append(this.episodeNumber).append(", itemId=").append(this.itemId).append(", description=").append(this.description).append(')').toString();
    }
}
