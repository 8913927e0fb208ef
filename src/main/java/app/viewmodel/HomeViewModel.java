package app.viewmodel;

import ab.m1_2;
import ab.u0_2;
import ab.z0_2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.tasks.ViewModelLoadTask;

import kotlin.collections.EmptyList;

public final class HomeViewModel extends ViewModel {
    public final m1_2 items = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 itemsState = new u0_2(items);
    public final m1_2 loading = z0_2.c(Boolean.FALSE);

    /**
     * Starts the initial load as soon as the view model is created, so the items list is empty
     * only until that task writes to it.
     */
    public HomeViewModel() {
        xa.a0_2.u(ViewModelKt.getViewModelScope(this), null, null, new ViewModelLoadTask(this, null, 7), 3);
    }
}
