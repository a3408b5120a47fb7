/*
 * Captures nine arguments for a later TransactionContentLauncher call and exposes that call as a
 * two-argument function. The constructor stores each value in a final field. Each invoke passes
 * them to TransactionContentLauncher in constructor order, followed by the composer and the
 * Integer it receives. Unlike the footer and screen lambdas in this package, the second argument
 * is forwarded as given, with no bit set on it.
 */
package app.transaction;

import app.model.PostLogin;

import app.viewmodel.BasicResponse;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import androidx.compose.ui.Modifier;

import quickaccess.viewmodel.BottomSheetQuickAccessViewModel;

import app.bottomsheet.AccountUIState;

import transactional.TransactionViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final
class PaymentHeaderContentLambda implements Function2 {

    /**
     * The fields are never reassigned, so repeated invokes reuse the same values; context holds
     * the CoroutineScope, appContext the Android Context, and onAction an AccountUIState.
     */
    public final BasicResponse viewModel;
    public final TransactionViewModel state;
    public final Function1 callbacks;
    public final Modifier modifier;
    public final CoroutineScope context;
    public final BottomSheetQuickAccessViewModel config;
    public final Context appContext;
    public final PostLogin colors;
    public final AccountUIState onAction;


    /**
     * Each parameter is stored as is with no null check, so a null reaches
     * TransactionContentLauncher unchanged.
     */
    public PaymentHeaderContentLambda ( final BasicResponse viewModel,
                                        final TransactionViewModel state,
                                        final Function1 callbacks,
                                        final androidx.compose.ui.Modifier modifier,
                                        final CoroutineScope context,
                                        final BottomSheetQuickAccessViewModel config,
                                        final android.content.Context appContext,
                                        final PostLogin colors,
                                        final AccountUIState onAction ) {
        this.viewModel = viewModel;
        this.state = state;
        this.callbacks = callbacks;
        this.modifier = modifier;
        this.context = context;
        this.config = config;
        this.appContext = appContext;
        this.colors = colors;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke ( final Object p1, final Object p2 ) {
        // The first argument must be the Composer and the second an Integer, or the cast throws.
        TransactionScreenKt.TransactionContentLauncher( viewModel,
                state,
                callbacks,
                modifier,
                context,
                config,
                appContext,
                colors,
                onAction,
                ( androidx.compose.runtime.Composer ) p1,
                ( Integer ) p2 );
        // Unit is returned whatever the launcher does, as a Kotlin function with no value
        // requires.
        return kotlin.Unit.INSTANCE;
    }
}
