/*
 * Holds playback list, Boolean and error holders; playbackState is the same object as playback,
 * not a u0_2 wrapper, and nothing is launched at construction.
 */
package app.viewmodel;

import ab.m1_2;
import ab.z0_2;

import androidx.lifecycle.ViewModel;

import kotlin.collections.EmptyList;

public final class PlaybackViewModel extends ViewModel {
    public final m1_2 playback = z0_2.c(EmptyList.INSTANCE);
    public final m1_2 playbackState = playback;
    public final m1_2 loading = z0_2.c(Boolean.FALSE);
    public final m1_2 error = z0_2.c(null);
}
