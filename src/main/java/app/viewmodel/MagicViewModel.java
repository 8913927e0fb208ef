/*
 * Holds the magic collection's items, a holder built over them, and a flag that starts false; the
 * constructor passes its view model scope and a ViewModelLoadTask of variant 9 to xa.a0_2.u.
 */
package app.viewmodel;

import ab.m1_2;
import ab.u0_2;
import ab.z0_2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.tasks.ViewModelLoadTask;

import kotlin.collections.EmptyList;

/**
 * The magic collection; its load starts on creation.
 */
public final class MagicViewModel extends ViewModel {
    public final m1_2 items = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 itemsState = new u0_2(items);
    public final m1_2 loading = z0_2.c(Boolean.FALSE);

    public MagicViewModel() {
        xa.a0_2.u(ViewModelKt.getViewModelScope(this), null, null, new ViewModelLoadTask(this, null, 9), 3);
    }
}
