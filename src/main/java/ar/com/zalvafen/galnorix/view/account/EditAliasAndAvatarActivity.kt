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
import common.DialogErrorState
import common.ErrorState
import common.LoadingState
import common.NoConnectionState
import common.Resource
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import g8.EditAliasAndAvatarViewModel
import il.PostLoginData
import l2.AliasTitle
import p4.ActivityEditAliasAndAvatarBinding
import net.Initializer as TraceUtils
import r3.AliasRepository
import v4.AliasUseCase
import z5.ConfigLookup
import z5.ErrorDisclaimerProvider
import z5.SpaceItemDecoration

class EditAliasAndAvatarActivity : LightBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated into the base layout's container rather than set as the content view, so the
        // base toolbar and state views stay around it.
        binding = ActivityEditAliasAndAvatarBinding.inflate(layoutInflater, getContentBinding().container, true)
    }

    override fun onContentLoaded(currentSession: SessionInfo) {
        // Stored before binding so applyUpdateResponse can later read and update the same profile.
        viewModel.storePostLogin(currentSession.postLogin)
        bindContent(currentSession.postLogin)
    }

    override fun provideReloadAction(): () -> Unit = reloadAction

    private fun bindContent(postLogin: PostLoginData) {
        val title = getString(R.string.edit_alias_and_avatar_title)
        showTitle(title)
        setToolbarTitle(title)
        observeViewModel()
        // Runs before the avatars load, so on first bind selectedAvatar is still unset and the
        // button is not enabled here.
        updateSaveEnabled(postLogin.profile.alias)
        binding.aliasEditText.setup(
            useOriginalValue = true,
            originalValue = postLogin.profile.alias,
            errorDisclaimer = ErrorDisclaimerProvider.provide(),
            errorDisclaimerResId = R.string.edit_alias_and_avatar_error_disclaimer,
            onValidationChanged = {
                if (::selectedAvatar.isInitialized) {
                    binding.saveButton.isEnabled = !binding.aliasEditText.hasError()
                }
            }
        )
        viewModel.configure(postLogin.profile.config.jsonProperty, postLogin.profile.profileId)

        binding.cancelButton.setOnClickListener { onCancelClick(it) }
        binding.saveButton.setOnClickListener { onSaveClick(postLogin, it) }
        binding.webLinkButton.setOnClickListener { onWebLinkClick(it) }

        viewModel.loadAvatars()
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
        closeScreen()
    }

    private fun handleSave(postLogin: PostLoginData) {
        // Validate explicitly so an untouched field is still checked before the request is built.
        binding.aliasEditText.validate()
        if (!binding.aliasEditText.hasError()) {
            viewModel.updateUserInfo(postLogin.profile.profileId, buildUserInfo())
            val trackState = getString(R.string.global_save)
            viewModel.trackEvent(trackState)
        }
    }

    private fun handleWebLink() {
        val trackState = getString(R.string.edit_alias_and_avatar_web_link_label)
        viewModel.trackEvent(trackState)

        val url = ConfigLookup.get("CONFIG_LEY_IDENTIDAD_GENERO_URL")

        openUrl(url)
    }

    private fun buildUserInfo(): UserInfo {
        return UserInfo(
            selectedAvatar.id,
            binding.aliasEditText.getText(),
            selectedAvatar.url
        )
    }

    fun observeViewModel() {
        viewModel.avatarsState().observe(this) {
            dispatchAvatarsState(it)
        }
        viewModel.updateState().observe(this) {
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

            is NoConnectionState -> {
                hideProgressBar()
                showStateError(resource)
            }

            is DialogErrorState -> {
                hideProgressBar()
                showDialogError(resource)
            }

            is ErrorState -> {
                hideProgressBar()
                showStateError(resource)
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

            is NoConnectionState -> {
                hideProgressBar()
                // A lost connection during save opens the dedicated error screen instead of an
                // inline state.
                startActivity(Intent(this, ErrorEditAliasAndAvatarActivity::class.java))
            }

            is DialogErrorState -> {
                hideProgressBar()
                // The error screen opens only after the dialog's action, not straight away.
                showDialogError(resource) {
                    startActivity(Intent(this, ErrorEditAliasAndAvatarActivity::class.java))
                }
            }

            is ErrorState -> {
                hideProgressBar()
                showStateError(resource)
            }
        }
    }

    private fun showAvatars(avatars: List<Avatar>) {
        binding.avatarsList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val selected: List<Avatar> = avatars.filter { it.selected }
        selectedAvatar = if (selected.isEmpty()) {
            // first() throws NoSuchElementException on an empty list, so a successful load with no
            // avatars would crash here; otherwise the first avatar is marked selected so the
            // adapter highlights it.
            avatars.first()
                .apply {
                    this.selected = true
                }
        } else {
            selected.first()
        }
        // Each successful load adds another decoration, so a reload that redelivers SuccessState
        // stacks the spacing.
        binding.avatarsList.addItemDecoration(SpaceItemDecoration(3))
        binding.avatarsList.adapter = AvatarAdapter(avatars, this) {
            updateSelectedAvatar(it)
        }
    }

    private fun updateSelectedAvatar(avatar: Avatar) {
        // Tapping the already selected avatar is ignored, so no duplicate tracking event is sent.
        if (avatar != selectedAvatar) {
            selectedAvatar = avatar
            updateSaveEnabled(binding.aliasEditText.getText())
            viewModel.trackEvent(selectedAvatar.url)
        }
    }

    private fun applyUpdateResponse(response: UpdateUserInfoResponse) {
        viewModel.postLogin()
            .profile.apply {
                avatarId = response.avatar.id
                avatarUrl = response.avatar.url
                alias = response.alias
            }
        // The profile is changed in place on the view model's copy and then persisted, so the
        // stored session matches the server response.
        sessionManager().sessionStore().savePostLogin(viewModel.postLogin())
        // -1 is Activity.RESULT_OK, telling the caller the alias or avatar changed.
        setResult(-1)
        finish()
    }

    private fun updateSaveEnabled(alias: String) {
        // This only ever enables the button; an empty alias leaves its current state unchanged,
        // and disabling is left to the validation callback.
        if (alias.isNotEmpty() && ::selectedAvatar.isInitialized) {
            binding.saveButton.isEnabled = true
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, EditAliasAndAvatarActivity::class.java)
            // SINGLE_TOP stops a second copy from stacking when this screen is already on top.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

            return intent
        }
    }

    private lateinit var binding: ActivityEditAliasAndAvatarBinding
    private val reloadAction: () -> Unit = {
        viewModel.reload()
    }
    private lateinit var selectedAvatar: Avatar

    /**
     * Lazy so getString runs only after the activity has a context; the factory builds the view
     * model only the first time, and later lookups reuse the stored instance.
     */
    private val viewModel: EditAliasAndAvatarViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                EditAliasAndAvatarViewModel(
                    AliasUseCase(AliasRepository()),
                    AliasTitle(
                        getString(R.string.my_account_alias_and_image)
                    )
                )
            }
        )[EditAliasAndAvatarViewModel::class.java]
    }
}
