package app.transaction;

import app.bottomsheet.AccountUIState;
import app.model.PostLogin;
import androidx.compose.ui.Modifier;
import quickaccess.viewmodel.BottomSheetQuickAccessViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import transactional.TransactionViewModel;

/**
 * Holds the arguments for one TransactionScreen call so the call can be made later as a
 * two-argument function; nothing is computed until invoke runs.
 */
public final
class PaymentScreenContentLambda implements Function2 {

    public final Modifier modifier;
    public final TransactionViewModel state;
    public final BottomSheetQuickAccessViewModel config;
    public final AccountUIState uiState;
    public final PostLogin colors;
    public final Function2 content;
    public final float weight;
    public final Function1 callbacks;
    public final Function0 onAction;
    public final int width;
    public final int height;

    /**
     * Each argument is kept as given, with no null check or copy, and is passed back unchanged on
     * every invoke.
     */
    public PaymentScreenContentLambda ( final androidx.compose.ui.Modifier modifier,
                                        final TransactionViewModel state,
                                        final BottomSheetQuickAccessViewModel config,
                                        final AccountUIState uiState,
                                        final PostLogin colors,
                                        final Function2 content,
                                        final float weight,
                                        final Function1 callbacks,
                                        final Function0 onAction,
                                        final int width,
                                        final int height ) {

        this.modifier = modifier;
        this.state = state;
        this.config = config;
        this.uiState = uiState;
        this.colors = colors;
        this.content = content;
        this.weight = weight;
        this.callbacks = callbacks;
        this.onAction = onAction;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke ( final Object p1, final Object p2 ) {
        // The stored fields go first, in constructor order, then the composer (the first argument; another type
        // throws ClassCastException) and the caller's changed flags with the forced-recompose bit.
        TransactionScreenKt.TransactionScreen( modifier,
                state,
                config,
                uiState,
                colors,
                content,
                weight,
                callbacks,
                onAction,
                ( androidx.compose.runtime.Composer ) p1,
                width | 1,
                height );
        return kotlin.Unit.INSTANCE;
    }
}
