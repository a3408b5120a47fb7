/*
 * Runs the post-login routing step. doPostLogin calls model.postLogin in a coroutine and maps each
 * result variant onto a Resource state sent through loginResult, beginning with a loading state.
 * The other methods pair an analyticInteractor call with a call on c_3.a(), passing the line
 * number where there is one.
 */
package ar.com.zalvafen.galnorix.viewmodel.loginRouting

import ar.com.zalvafen.galnorix.analytics.interactor.loginrouting.LoginRoutingAnalyticsInteractor
import ar.com.zalvafen.galnorix.data.result.ErrorResult
import ar.com.zalvafen.galnorix.data.result.FailureResult
import ar.com.zalvafen.galnorix.data.result.IdleResult
import ar.com.zalvafen.galnorix.data.result.SuccessResult
import ar.com.zalvafen.galnorix.domain.login.LoginRoutingModel
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import ar.com.zalvafen.galnorix.view.model.PostLogin
import e.q.a0
import e.q.t
import g.r.a.a.b.c.c_3
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoginRoutingViewModel(
    private val model: LoginRoutingModel,
    private val analyticInteractor: LoginRoutingAnalyticsInteractor
) :
    a0(), CoroutineScope {

    val loginResult: t<Resource<PostLogin>> = t()

    /**
     * This Job is the whole coroutine context, so every coroutine launched here is its child.
     * Because no dispatcher is given, kotlinx.coroutines runs them on its default dispatcher.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = job

    fun doPostLogin(lineNumber: String) {
        launch {
            // The loading state goes out before the suspend call. The matched branch then replaces
            // it: success wraps response.data in PostLogin, idle passes its data on, error keeps
            // code and message, and failure carries nothing.
            loginResult.j(LoadingState(true))
            when (val response = model.postLogin(lineNumber)) {
                is FailureResult -> {
                    loginResult.j(FailureState())
                }
                is SuccessResult -> {
                    loginResult.j(SuccessState(PostLogin(response.data)))
                }
                is IdleResult -> {
                    loginResult.j(IdleState(response.data))
                }
                is ErrorResult -> {
                    loginResult.j(ErrorState(response.code, response.message))
                }
            }
        }
    }

    fun handleSessionExpired(analyticsLabel: String?) {
        // The label is forwarded as given, null included, before the c_3 call.
        analyticInteractor.logSessionExpired(analyticsLabel)

        c_3.a().b()
    }

    fun selectLine(lineNumber: String) {
        // Here c_3 gets the line before analytics are logged. saveLogin below does the reverse and
        // takes the line from postLogin.customer instead.
        c_3.a().a(lineNumber)
        analyticInteractor.logLineSelected(lineNumber)
    }

    fun saveLogin(postLogin: PostLogin) {
        analyticInteractor.logPostLogin(postLogin)

        c_3.a().a(postLogin.customer.lineNumber)
    }
}
