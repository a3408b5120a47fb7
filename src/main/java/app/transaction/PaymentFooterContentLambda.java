package app.transaction;

import app.model.PostLogin;

import app.viewmodel.BasicResponse;

import androidx.compose.ui.Modifier;

import quickaccess.viewmodel.BottomSheetQuickAccessViewModel;

import app.bottomsheet.AccountUIState;

import transactional.TransactionViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments for one TransactionContent call so the call can be made later as a
 * two-argument function; each invoke repeats the same call.
 */
public final
class PaymentFooterContentLambda implements Function2 {

    public final Modifier modifier;
    public final BasicResponse viewModel;
    public final BottomSheetQuickAccessViewModel config;
    public final AccountUIState uiState;
    public final PostLogin colors;
    public final float weight;
    public final TransactionViewModel state;
    public final Function1 callbacks;
    public final Function0 onAction;
    public final Function2 content;
    public final int width;
    public final int height;

    /**
     * The order here differs from PaymentScreenContentLambda: viewModel comes second and content
     * comes after onAction. Reordering these parameters breaks the match with the TransactionContent call.
     */
    public PaymentFooterContentLambda ( final androidx.compose.ui.Modifier modifier,
                                        final BasicResponse viewModel,
                                        final BottomSheetQuickAccessViewModel config,
                                        final AccountUIState uiState,
                                        final PostLogin colors,
                                        final float weight,
                                        final TransactionViewModel state,
                                        final Function1 callbacks,
                                        final Function0 onAction,
                                        final Function2 content,
                                        final int width,
                                        final int height ) {
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.config = config;
        this.uiState = uiState;
        this.colors = colors;
        this.weight = weight;
        this.state = state;
        this.callbacks = callbacks;
        this.onAction = onAction;
        this.content = content;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke ( final Object p1, final Object p2 ) {
        // The stored fields are passed in constructor order, then the composer (the first argument; another type
        // throws ClassCastException) and the caller's changed flags with the forced-recompose bit.
        TransactionScreenKt.TransactionContent( modifier,
                viewModel,
                config,
                uiState,
                colors,
                weight,
                state,
                callbacks,
                onAction,
                content,
                ( androidx.compose.runtime.Composer ) p1,
                width | 1,
                height );
        return kotlin.Unit.INSTANCE;
    }
}
