package app.viewmodel

import app.tasks.ViewModelLoadTask

/** What an empty search query loads into the search results: the view model's default list (its load 8, the christmas collection). */
class SearchLoadTask(private val viewModel: SearchViewModel, completion: ca.c_2?, variant: Int) : la.e_2 {
    override fun invoke(scope: Any?, completion: Any?): Any? = ViewModelLoadTask(viewModel, null, 8).invoke(scope, completion)
}
