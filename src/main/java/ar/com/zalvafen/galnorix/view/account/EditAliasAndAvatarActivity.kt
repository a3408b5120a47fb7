/*
 * Lets the user change the current service's alias and pick an avatar, then saves both and updates
 * the stored session. Once the session is available, bindContent sets up the header, the LiveData
 * observers, alias validation and the buttons, and asks the view model for avatars. The avatar
 * states fill a horizontal list and choose selectedAvatar. A save sends the field's alias and the
 * selected avatar through the view model. The update states then either write the returned alias
 * into the session and finish with RESULT_OK, or open ErrorEditAliasAndAvatarActivity. The code
 * enables Save only after selectedAvatar has been set.
 */
package ar.com.zalvafen.galnorix.view.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.Avatar
import ar.com.zalvafen.galnorix.api.model.UpdateUserInfoResponse
import ar.com.zalvafen.galnorix.api.model.UserInfo
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import c6.AvatarAdapter
import session.SessionInfo
import androidx.lifecycle.lifecycleScope
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import app.shared.common.core.analytics.interactor.account.AnalyticsInteractor
import app.shared.common.core.repository.user.UserInfoRepository
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import ar.com.zalvafen.galnorix.api.service.account.AccountService
import ar.com.zalvafen.galnorix.viewmodel.account.EditAliasAndAvatarViewModel
import app.model.PostLogin as PostLoginData
import com.zendalix.mobile.commons.CommonsApplication
import kotlinx.coroutines.launch
import p4.ActivityEditAliasAndAvatarBinding
import net.Initializer as TraceUtils
import z5.ConfigLookup
import z5.ErrorDisclaimerProvider
import z5.SpaceItemDecoration

class EditAliasAndAvatarActivity : LightBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflating with attachToRoot true adds this layout inside the base activity's container
        // instead of calling setContentView. Every other method reads the resulting binding.
        binding = ActivityEditAliasAndAvatarBinding.inflate(layoutInflater, baseBinding.container, true)
    }

    override fun onSessionSuccess(currentSession: SessionInfo) {
        // The view model keeps this PostLogin so that applyUpdateResponse can later change its
        // alias and persist it.
        viewModel.postLogin = currentSession.postLogin
        bindContent(currentSession.postLogin)
    }

    /**
     * Retry calls recreate(), so the whole activity is rebuilt rather than only the failed request
     * being repeated.
     */
    override fun getRetryAction(): () -> Unit = reloadAction

    private fun bindContent(postLogin: PostLoginData) {
        val title = getString(R.string.edit_alias_and_avatar_title)
        setupBasicHeader(title)
        setToolbarTitle(title)
        observeViewModel()
        // This only ever turns Save on. It does so when the alias is non-empty and an avatar is
        // already chosen, and otherwise leaves the button as it is.
        updateSaveEnabled(postLogin.currentService.alias)
        binding.aliasEditText.setup(
            useOriginalValue = true,
            originalValue = postLogin.currentService.alias,
            errorDisclaimer = ErrorDisclaimerProvider.provide(),
            errorDisclaimerResId = R.string.edit_alias_and_avatar_error_disclaimer,
            onValidationChanged = {
                if (::selectedAvatar.isInitialized) {
                    // Once an avatar exists, Save follows every validation change in both
                    // directions, unlike updateSaveEnabled.
                    binding.saveButton.isEnabled = !binding.aliasEditText.hasError()
                }
            }
        )

        binding.cancelButton.setOnClickListener { onCancelClick(it) }
        binding.saveButton.setOnClickListener { onSaveClick(postLogin, it) }
        binding.webLinkButton.setOnClickListener { onWebLinkClick(it) }

        // The avatars come back asynchronously through avatarsLiveData, which observeViewModel
        // already watches.
        viewModel.fetchAvatars(postLogin.currentService.type.jsonProperty, postLogin.currentService.serviceId)
    }

    // Click handlers are wrapped with the tracing enter/exit callbacks.
    private fun onCancelClick(view: View) {
        TraceUtils.onClickEnter(view)
        try {
            handleCancel()
        } finally {
            TraceUtils.onClickExit()
        }
    }

    private fun onSaveClick(postLogin: PostLoginData, view: View) {
        TraceUtils.onClickEnter(view)
        try {
            handleSave(postLogin)
        } finally {
            TraceUtils.onClickExit()
        }
    }

    private fun onWebLinkClick(view: View) {
        TraceUtils.onClickEnter(view)
        try {
            handleWebLink()
        } finally {
            TraceUtils.onClickExit()
        }
    }

    private fun handleCancel() {
        val trackState = getString(R.string.global_cancel)
        viewModel.trackEvent(trackState)
        finish()
    }

    private fun handleSave(postLogin: PostLoginData) {
        // validate() runs first so that hasError reflects the current text. The request and the
        // tracking event happen only for a valid alias.
        binding.aliasEditText.validate()
        if (!binding.aliasEditText.hasError()) {
            viewModel.saveUserInfo(postLogin.currentService.serviceId, buildUserInfo())
            val trackState = getString(R.string.global_save)
            viewModel.trackEvent(trackState)
        }
    }

    private fun handleWebLink() {
        val trackState = getString(R.string.edit_alias_and_avatar_web_link_label)
        viewModel.trackEvent(trackState)

        // The URL comes from configuration under this key and is opened outside the app.
        val url = ConfigLookup.get("CONFIG_LEY_IDENTIDAD_GENERO_URL")

        openUrlExternally(url)
    }

    /**
     * The avatar id and URL come from the current selection, and the alias comes from the field's
     * text at save time.
     */
    private fun buildUserInfo(): UserInfo {
        return UserInfo(
            selectedAvatar.id,
            binding.aliasEditText.getText(),
            selectedAvatar.url
        )
    }

    fun observeViewModel() {
        viewModel.avatarsLiveData.observe(this) {
            dispatchAvatarsState(it)
        }
        viewModel.updateUserInfoLiveData.observe(this) {
            dispatchUpdateState(it)
        }
    }

    private fun dispatchAvatarsState(resource: Resource<List<Avatar>>) {
        when (resource) {
            is LoadingState -> showProgressBar()
            is SuccessState -> {
                hideProgressBar()
                showAvatars(resource.data)
            }

            // Avatars kept from before are shown as loaded ones.
            is IdleState -> {
                hideProgressBar()
                @Suppress("UNCHECKED_CAST")
                showAvatars(resource.cause as List<Avatar>)
            }

            is FailureState, is ErrorState -> {
                hideProgressBar()
                showGenericError()
            }
        }
    }

    private fun dispatchUpdateState(resource: Resource<UpdateUserInfoResponse>) {
        when (resource) {
            is LoadingState -> showProgressBar()
            is SuccessState -> {
                hideProgressBar()
                applyUpdateResponse(resource.data)
            }

            is IdleState -> {
                hideProgressBar()
                // As with avatars, the idle state carries the response in cause.
                applyUpdateResponse(resource.cause as UpdateUserInfoResponse)
            }

            // A save that fails or comes back empty opens the dedicated error screen, from which
            // the user comes back here to save again.
            is FailureState, is ErrorState -> {
                hideProgressBar()
                startActivity(Intent(this, ErrorEditAliasAndAvatarActivity::class.java))
            }
        }
    }

    private fun showAvatars(avatars: List<Avatar>) {
        binding.avatarsList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val selected: List<Avatar> = avatars.filter { it.selected }
        // A successful load with no avatars leaves nothing to select or show.
        if (avatars.isEmpty()) return
        // With three avatars and none flagged, the first one is flagged and chosen. With two
        // flagged, the first flagged one is chosen and the other keeps its flag.
        selectedAvatar = if (selected.isEmpty()) {
            // The first avatar is marked selected so the adapter highlights it.
            avatars.first()
                .apply {
                    this.selected = true
                }
        } else {
            selected.first()
        }
        binding.avatarsList.addItemDecoration(SpaceItemDecoration(3))
        // Taps in the adapter are routed to updateSelectedAvatar.
        binding.avatarsList.adapter = AvatarAdapter(avatars, this) {
            updateSelectedAvatar(it)
        }
    }

    private fun updateSelectedAvatar(avatar: Avatar) {
        // The comparison uses Avatar equality, so tapping the current avatar does nothing and
        // sends no event. A new choice is tracked with its URL as the label.
        if (avatar != selectedAvatar) {
            selectedAvatar = avatar
            updateSaveEnabled(binding.aliasEditText.getText())
            viewModel.trackEvent(selectedAvatar.url)
        }
    }

    private fun applyUpdateResponse(response: UpdateUserInfoResponse) {
        viewModel.postLogin
            .currentService.apply {
                // Only the alias from the response is copied onto the current service.
                alias = response.alias
            }
        // The service is changed in place on the view model's copy and then persisted, so the
        // stored session matches the server response (the session keeps no avatar).
        lifecycleScope.launch {
            CommonsApplication.sessionModule.sessionManager.setSession(viewModel.postLogin)
            // RESULT_OK tells the caller the alias or avatar changed.
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun updateSaveEnabled(alias: String) {
        if (alias.isNotEmpty() && ::selectedAvatar.isInitialized) {
            binding.saveButton.isEnabled = true
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, EditAliasAndAvatarActivity::class.java)
            // With SINGLE_TOP, if this screen is already on top of the task, the existing instance
            // receives the intent instead of a new one being created.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

            return intent
        }
    }

    private lateinit var binding: ActivityEditAliasAndAvatarBinding
    private val reloadAction: () -> Unit = {
        recreate()
    }
    /**
     * This is assigned only in showAvatars and updateSelectedAvatar. The isInitialized checks keep
     * Save from being enabled before it is set.
     */
    private lateinit var selectedAvatar: Avatar

    /**
     * The view model is built lazily through the factory, with a repository over AccountService
     * and an analytics interactor labelled by a screen string. ViewModelProvider keeps the same
     * instance across configuration changes.
     */
    override val viewModel: EditAliasAndAvatarViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                EditAliasAndAvatarViewModel(
                    UserInfoRepository(AccountService()),
                    AnalyticsInteractor(
                        getString(R.string.my_account_alias_and_image)
                    )
                )
            }
        )[EditAliasAndAvatarViewModel::class.java]
    }
}
