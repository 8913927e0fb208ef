/*
 * Holds search results with a u0_2 wrapper, the current query and a SearchHandler that receives
 * this view model. Because field initializers run first, all of them exist before the constructor
 * launches ViewModelLoadTask with 8 as its last argument.
 */
package app.viewmodel;

import ab.m1_2;
import ab.u0_2;
import ab.z0_2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.tasks.ViewModelLoadTask;

import kotlin.collections.EmptyList;

public final class SearchViewModel extends ViewModel {
    public final m1_2 results = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 resultsState = new u0_2(results);
    public String query = "";
    public final SearchHandler searchHandler = new SearchHandler(this);

    public SearchViewModel() {
        xa.a0_2.u(ViewModelKt.getViewModelScope(this), null, null, new ViewModelLoadTask(this, null, 8), 3);
    }
}
