package app.transaction;

import app.model.PostLogin;

import app.viewmodel.BasicResponse;

import androidx.compose.ui.Modifier;

import quickaccess.viewmodel.BottomSheetQuickAccessViewModel;

import app.bottomsheet.AccountUIState;

import transactional.TransactionViewModel;

import tk.a_2;

import tk.l_2;

import tk.p_2;

/**
 * Holds the arguments for one TransactionContentForwarder call so the call can be made later as a
 * two-argument function; each invoke repeats the same call.
 */
public final
class PaymentFooterContentLambda implements tk.p_2 {

    public final Modifier modifier;
    public final BasicResponse viewModel;
    public final BottomSheetQuickAccessViewModel config;
    public final AccountUIState uiState;
    public final PostLogin colors;
    public final float weight;
    public final TransactionViewModel state;
    public final l_2 callbacks;
    public final a_2 onAction;
    public final p_2 content;
    public final int width;
    public final int height;

    /**
     * The order here differs from PaymentScreenContentLambda: viewModel comes second and content
     * comes after onAction. Reordering these parameters breaks the match with the forwarder call.
     */
    public PaymentFooterContentLambda ( final androidx.compose.ui.Modifier modifier,
                                        final BasicResponse viewModel,
                                        final BottomSheetQuickAccessViewModel config,
                                        final AccountUIState uiState,
                                        final PostLogin colors,
                                        final float weight,
                                        final TransactionViewModel state,
                                        final l_2 callbacks,
                                        final a_2 onAction,
                                        final p_2 content,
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
        // The stored fields are passed in constructor order and the two invoke arguments go last,
        // cast to I0.l_2 and Integer; any other type throws ClassCastException.
        return TransactionScreenKt.TransactionContentForwarder( modifier,
                viewModel,
                config,
                uiState,
                colors,
                weight,
                state,
                callbacks,
                onAction,
                content,
                width,
                height,
                ( I0.l_2 ) p1,
                ( Integer ) p2 );
    }
}
