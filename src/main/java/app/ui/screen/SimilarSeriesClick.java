/*
 * One click or setup callback whose meaning is fixed by the constructor used. Variant 0 logs a
 * selection and navigates to a series detail route built from the clicked id. Variant 1 registers
 * paging accessibility actions, vertical or horizontal depending on isSeries. Variant 2 adds a
 * SeriesObserver to the repository host and returns a DisposeAction built from the repository and
 * that observer. The context and navigator fields hold different types in each variant, and invoke
 * casts them to match.
 */
package app.ui.screen;

import analytics.EventLogger;
import coroutines.TaskScope;
import disposal.DisposeAction;
import navigation.Router;
import navigation.SeriesRepository;
import observers.SeriesObserver;
import paging.PageAction;
import paging.PagerController;
import runtime.EffectScope;
import semantics.AccessibilityAction;
import semantics.SemanticsActions;
import semantics.SemanticsReceiver;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SimilarSeriesClick implements Function1<Object, Object> {
    /**
     * Set by the constructor only: 0 for the (String, Router, boolean) form, 1 for the pager form,
     * 2 for the list form.
     */
    public final int variant;
    /**
     * String label in variant 0, PagerController in variant 1, SeriesRepository in variant 2.
     */
    public final Object context;
    /**
     * Router in variant 0, TaskScope in variant 1, List in variant 2.
     */
    public final Object navigator;
    public final boolean isSeries;

    public SimilarSeriesClick(String context, Router router, boolean isSeries) {
        this.variant = 0;
        this.context = context;
        this.navigator = router;
        this.isSeries = isSeries;
    }

    public SimilarSeriesClick(boolean isSeries, PagerController pagerController, TaskScope taskScope) {
        this.variant = 1;
        this.isSeries = isSeries;
        this.context = pagerController;
        this.navigator = taskScope;
    }

    public SimilarSeriesClick(List items, SeriesRepository seriesRepository, boolean isSeries) {
        this.variant = 2;
        this.context = seriesRepository;
        this.isSeries = isSeries;
        this.navigator = items;
    }

    @Override
    public final Object invoke(Object id) {

        Unit result = Unit.INSTANCE;

        Object ctx = this.context;
        boolean isSeries = this.isSeries;
        Object nav = this.navigator;

        switch (this.variant) {

            case 0: {

                // Throws NullPointerException for a null id before anything is logged or
                // navigated.
                Intrinsics.checkNotNullParameter((String) id, "id");

                // Logs the context string together with a fixed section label and the clicked id.
                EventLogger.logSelection(0, (String) ctx, "Ähnliche Serien", (String) id);

                Router router = (Router) nav;

                Router.navigate(
                    router,
                    "series_detail/" + id + "/" + isSeries
                );

                return result;
            }

            case 1: {

                PagerController backStack = (PagerController) ctx;
                TaskScope scope = (TaskScope) nav;
                // In this variant the argument is the semantics receiver on which the actions are
                // set, not an id.
                SemanticsReceiver registrar = (SemanticsReceiver) id;

                // True registers page up/down, false registers page left/right, so exactly two
                // actions are set either way.
                if (isSeries) {

                    // Every PageAction gets the same pager and scope; only its int argument (0 to
                    // 3) differs per direction.
                    PageAction callbackPrev = new PageAction(backStack, scope, 0);

                    registrar.set(
                        SemanticsActions.PAGE_UP,
                        new AccessibilityAction(null, callbackPrev)
                    );

                    PageAction callbackNext = new PageAction(backStack, scope, 1);

                    registrar.set(
                        SemanticsActions.PAGE_DOWN,
                        new AccessibilityAction(null, callbackNext)
                    );
                }
                else {

                    PageAction callbackPrev = new PageAction(backStack, scope, 2);

                    registrar.set(
                        SemanticsActions.PAGE_LEFT,
                        new AccessibilityAction(null, callbackPrev)
                    );

                    PageAction callbackNext = new PageAction(backStack, scope, 3);

                    registrar.set(
                        SemanticsActions.PAGE_RIGHT,
                        new AccessibilityAction(null, callbackNext)
                    );
                }

                return result;
            }

            default: {

                SeriesRepository repository = (SeriesRepository) ctx;

                List seriesId = (List) nav;

                EffectScope effectScope = (EffectScope) id;

                SeriesObserver observerWrapper =
                    new SeriesObserver(seriesId, repository, isSeries);

                // The observer is added to the shared host list on each call, so invoking this
                // twice adds two observers.
                repository.host.observers.add(observerWrapper);

                // Variant 2 is the only one that returns something other than Unit.
                return new DisposeAction(8, repository, observerWrapper);
            }
        }
    }
}
