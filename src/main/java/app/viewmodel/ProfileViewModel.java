/*
 * Holds a user holder seeded with an empty list and a Boolean holder set to false, each exposed a
 * second time under a State alias that is the same object.
 */
package app.viewmodel;

import ab.m1_2;
import ab.z0_2;

import androidx.lifecycle.ViewModel;

import kotlin.collections.EmptyList;

public final class ProfileViewModel extends ViewModel {
    public final m1_2 user = z0_2.c(EmptyList.INSTANCE);
    public final m1_2 userState = user;
    public final m1_2 loading = z0_2.c(Boolean.FALSE);
    public final m1_2 loadingState = loading;
}
