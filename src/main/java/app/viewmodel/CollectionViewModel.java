/*
 * Holds a collections list seeded with an empty list, its u0_2 wrapper and a Boolean holder
 * starting at false. Because field initializers run before the constructor body, all three exist
 * when ViewModelLoadTask is launched with 11 as its last argument in viewModelScope, which the
 * lifecycle library cancels when the view model is cleared.
 */
package app.viewmodel;

import ab.m1_2;
import ab.u0_2;
import ab.z0_2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.tasks.ViewModelLoadTask;

import kotlin.collections.EmptyList;

public final class CollectionViewModel extends ViewModel {
    public final m1_2 collections = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 collectionsState = new u0_2(collections);
    public final m1_2 loading = z0_2.c(Boolean.FALSE);

    public CollectionViewModel() {
        xa.a0_2.u(ViewModelKt.getViewModelScope(this), null, null, new ViewModelLoadTask(this, null, 11), 3);
    }
}
