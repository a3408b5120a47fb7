package app.transaction;

import app.bottomsheet.AccountUIState;
import app.model.PostLogin;
import androidx.compose.ui.Modifier;
import quickaccess.viewmodel.BottomSheetQuickAccessViewModel;
import tk.a_2;
import tk.l_2;
import tk.p_2;
import transactional.TransactionViewModel;

/**
 * Holds the arguments for one TransactionScreenForwarder call so the call can be made later as a
 * two-argument function; nothing is computed until invoke runs.
 */
public final
class PaymentScreenContentLambda implements tk.p_2 {

    public final Modifier modifier;
    public final TransactionViewModel state;
    public final BottomSheetQuickAccessViewModel config;
    public final AccountUIState uiState;
    public final PostLogin colors;
    public final p_2 content;
    public final float weight;
    public final l_2 callbacks;
    public final a_2 onAction;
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
                                        final p_2 content,
                                        final float weight,
                                        final l_2 callbacks,
                                        final a_2 onAction,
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
        // The first argument is cast to I0.l_2 and the second to Integer, so any other types throw
        // ClassCastException; the stored fields go first, in constructor order.
        return TransactionScreenKt.TransactionScreenForwarder( modifier,
                state,
                config,
                uiState,
                colors,
                content,
                weight,
                callbacks,
                onAction,
                width,
                height,
                ( I0.l_2 ) p1,
                ( Integer ) p2 );
    }
}
