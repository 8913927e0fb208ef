package app.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the search screen's results (SearchJob fills them) and its selected result across visits.
 */
public final class SearchScreenViewModel extends ViewModel {
    /**
     * SearchJob fills this list in place, so the instance must stay the same.
     */
    public final List results = new ArrayList();
    public final SelectionHolder selection = new SelectionHolder();
}
