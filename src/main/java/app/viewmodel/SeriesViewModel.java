/*
 * Holds a series list seeded with an empty list, its u0_2 wrapper and a Boolean holder starting at
 * false. It then launches ViewModelLoadTask with 14 as its last argument in viewModelScope.
 */
package app.viewmodel;

import ab.m1_2;
import ab.u0_2;
import ab.z0_2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.tasks.ViewModelLoadTask;

import kotlin.collections.EmptyList;

public final class SeriesViewModel extends ViewModel {
    public final m1_2 series = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 seriesState = new u0_2(series);
    public final m1_2 loading = z0_2.c(Boolean.FALSE);

    public SeriesViewModel() {
        xa.a0_2.u(ViewModelKt.getViewModelScope(this), null, null, new ViewModelLoadTask(this, null, 14), 3);
    }
}
