/*
 * Provides the shared shell for the login screens: it configures each activity, builds the common
 * Compose layout, and routes back and close actions. onCreate turns on edge-to-edge, plays the
 * enter transition and registers a system back callback. Subclasses then call startBaseScreen,
 * which stores the back action and sets the content through LoginWhiteScreen and
 * LoginScreenContent. The backPressAction field is shared by the app-bar back arrow and the system
 * back callback, so both run the same action followed by the exit transition. The abstract
 * viewModel supplies the loader flag and receives every tracking call.
 */
package ar.com.zalvafen.login.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.extensions.activityEnterTransition
import ar.com.zalvafen.login.extensions.activityExitTransition
import ar.com.zalvafen.login.extensions.closableActivityExitTransition
import ar.com.zalvafen.login.utils.regionalization.Country
import ar.com.zalvafen.login.utils.regionalization.LocaleProvider
import ar.com.zalvafen.login.utils.regionalization.StringResource
import ar.com.zalvafen.login.view.baseScreens.BaseLoginActions
import ar.com.zalvafen.login.view.components.BrandLogo
import ar.com.zalvafen.login.view.components.BrandLogoStyle
import ar.com.zalvafen.login.view.components.LoadingScreen
import ar.com.zalvafen.login.view.theme.LoginWhiteTheme
import ar.com.zalvafen.login.viewModel.BaseViewModel
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Base Activity for the Login module screens.
 *
 * It applies the basic UI configuration required for every screen.
 * It also adds:
 *  - Enter/exit transitions for the screens navigation.
 *  - Back arrow icon, close action and the brand logo in the App bar.
 */
abstract class BaseLoginActivity : AppCompatActivity() {

    /**
     * Callback for the back button press.
     */
    var backPressAction: (() -> Unit)? = null

    /**
     * Subclasses supply this view model, and it must be usable by onStart, since onStart resets it
     * before any content is shown.
     */
    abstract val viewModel: BaseViewModel

    /**
     * Edge-to-edge is enabled here, before any content is set, so the systemBarsPadding modifiers
     * used later have real system bar insets to pad for.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        activityEnterTransition()

        setupBackPressBehaviour()
    }

    /**
     * onStart runs each time the activity becomes visible again, including when returning from
     * another activity, so any loader or state left from before is cleared on every return.
     */
    public override fun onStart() {
        super.onStart()
        viewModel.hideLoader()
        viewModel.resetState()
    }

    /**
     * The image width is half the current screen width and its height follows the image aspect
     * ratio. For example, a 400dp-wide screen gives a 200dp-wide decoration.
     */
    @Composable
    private fun BottomRightDecoration(modifier: Modifier = Modifier) {
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        val decorationIcon = painterResource(R.drawable.ellipse_bottom_bg)

        Image(
            painter = decorationIcon,
            contentDescription = null,
            modifier = modifier.width(screenWidth / 2),
            contentScale = ContentScale.FillWidth,
        )
    }

    /**
     * The background is transparent when a bottomDecoration is given, so the image drawn behind it
     * in LoginWhiteScreen shows through. Otherwise it is solid white.
     */
    @Composable
    private fun LoginScreenContent(
        bottomDecoration: Int?,
        isLoading: Boolean,
        startBottomAnimated: Boolean,
        content: @Composable () -> Unit,
    ) {
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(if (bottomDecoration != null) Color.Transparent else Color.White),
        ) {
            // While loading, LoadingScreen replaces both the decoration and the screen content
            // rather than drawing over them, so the content leaves composition until the loader is
            // hidden.
            if (isLoading) {
                LoadingScreen()
            } else {
                if (startBottomAnimated) {
                    BottomRightDecoration(Modifier.align(Alignment.BottomEnd))
                }
                content()
            }
        }
    }

    /**
     * isPhoneHeroMode is true only when the screen is not a regular hero screen and the custom
     * back arrow flag is set. In that mode the bar is white, the logo is hidden, and a close
     * button replaces the back arrow. With the arrow flag false, the screen shows neither button
     * and keeps a transparent bar.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun LoginWhiteScreen(
        title: String? = null,
        startTopAnimated: Boolean,
        isRegularPreLoginHeroScreen: Boolean,
        hasAnyAppBarContent: Boolean,
        isCustomBackArrowIconVisible: Boolean,
        bottomDecoration: Int?,
        brandLogoStyle: BrandLogoStyle,
        topBarBackgroundColor: Color,
        onCloseAction: () -> Unit,
        startBottomAnimated: Boolean,
        content: @Composable () -> Unit,
    ) {
        LoginWhiteTheme(true) {
            val isPhoneHeroMode: Boolean = !isRegularPreLoginHeroScreen && isCustomBackArrowIconVisible

            val appBarContainerColor =
                if (isPhoneHeroMode) Color.White else Color.Transparent
            val isBrandLogoVisible = !isPhoneHeroMode
            // Without hasAnyAppBarContent the root is inset from the system bars. With it, the
            // root and its decoration image extend under the status and navigation bars, while the
            // Scaffold still applies its own system bar padding.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .then(if (hasAnyAppBarContent) Modifier else Modifier.systemBarsPadding()),
            ) {
                // The image is drawn first and cropped to fill the whole root, so the Scaffold and
                // the content sit on top of it.
                if (bottomDecoration != null) {
                    Image(
                        painter = painterResource(bottomDecoration),
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
                // The Scaffold's inner padding is discarded, so the content is not pushed down by
                // the top bar's height and lays out from the Scaffold's top.
                Scaffold(
                    modifier = Modifier.systemBarsPadding(),
                    topBar = {
                        if (startTopAnimated) {
                            CenterAlignedTopAppBar(
                                title = {
                                    if (title != null) {
                                        Text(
                                            text = title,
                                            style = AppTypography.typography.topBarTitle.copy(color = Color.White),
                                        )
                                    } else if (isBrandLogoVisible) {
                                        BrandLogo(style = brandLogoStyle)
                                    }
                                },
                                navigationIcon = {
                                    if (isRegularPreLoginHeroScreen && isCustomBackArrowIconVisible && !viewModel.loaderState) {
                                        // The click performs the same steps as the system back
                                        // callback: the stored backPressAction, then the exit
                                        // transition.
                                        IconButton(onClick = {
                                            backPressAction?.invoke()
                                            activityExitTransition()
                                        }) {
                                            Icon(
                                                painter = painterResource(R.drawable.ic_white_screen_back_arrow),
                                                contentDescription = String(),
                                                tint = topBarBackgroundColor,
                                            )
                                        }
                                    }
                                },
                                actions = {
                                    if (isPhoneHeroMode) {
                                        // The onCloseAction received here is the wrapper built in
                                        // startBaseScreen, so the close tracking also runs before
                                        // the closable exit transition.
                                        IconButton(
                                            onClick = {
                                                onCloseAction()
                                                closableActivityExitTransition()
                                            },
                                            modifier = Modifier.padding(top = 8.dp, end = 8.dp),
                                        ) {
                                            Icon(
                                                imageVector = Icons.Filled.Close,
                                                contentDescription = null,
                                            )
                                        }
                                    }
                                },
                                colors =
                                    TopAppBarColors(
                                        containerColor = appBarContainerColor,
                                        scrolledContainerColor = Color.White,
                                        navigationIconContentColor = AppColors.topBarIconColor,
                                        titleContentColor = AppColors.topBarTitleColor,
                                        actionIconContentColor = AppColors.topBarIconColor,
                                    ),
                            )
                        }
                    },
                    backgroundColor = Color.Transparent,
                ) { _ ->
                    LoginScreenContent(bottomDecoration, viewModel.loaderState, startBottomAnimated, content)
                }
            }
        }
    }

    /**
     * These read the intent that started or was last set on the activity. A missing boolean
     * returns defaultValue, which is false unless given.
     */
    fun getBooleanExtra(param: String, defaultValue: Boolean = false): Boolean =
        intent.getBooleanExtra(param, defaultValue)

    /**
     * Returns null when the extra is absent.
     */
    fun getStringExtra(param: String): String? = intent.getStringExtra(param)

    /**
     * Each of these helpers builds a new LocaleProvider from this activity, so nothing is cached
     * between calls.
     */
    fun getLocalizedString(resource: StringResource): String = LocaleProvider(this).getLocalizedString(resource)

    fun getSelectedCountry(): Country = LocaleProvider(this).getSelectedCountry()

    fun isSelectedLocale(country: Country): Boolean = LocaleProvider(this).isSelectedLocale(country)

    /**
     * Maps each base action to its tracking call on the view model. Screen views pass their
     * screenName, and UI interactions pass their element.
     */
    fun onSelectBaseActions(action: BaseLoginActions) {
        when (action) {
            is BaseLoginActions.OnScreenView -> viewModel.trackScreen(action.screenName)
            is BaseLoginActions.OnUIInteraction -> viewModel.trackUiInteraction(action.element)
        }
    }

    /**
     * Opens the URL in the browser. Surrounding whitespace is trimmed before parsing.
     */
    fun openUrlInBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()))
        // When no installed app can handle the view intent, nothing is started and no error is
        // raised.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Sets the screen content wrapped in the common login layout.
     * Uses [navigateBackToLogin] as the default action for the X/Close action.
     *
     * @param title Title for the Activity App bar. When null, the brand logo is shown instead.
     * @param isLogoVisible If the App bar is displayed.
     * @param isClosableActivity if true, the system bars padding is not applied to the root container.
     * @param bottomDecoration Background image drawn behind the screen.
     * @param topBarBackgroundColor Tint of the back arrow icon.
     * @param backPressAction Back click Override. Uses [defaultBackBehavior] when null.
     * @param startBottomAnimated If the bottom right ellipse decoration is displayed.
     */
    fun startBaseScreen(
        title: String? = null,
        isLogoVisible: Boolean = true,
        isRegularPreLoginHeroScreen: Boolean = true,
        isClosableActivity: Boolean = false,
        isCustomBackArrowIconVisible: Boolean = true,
        bottomDecoration: Int? = null,
        brandLogoStyle: BrandLogoStyle = BrandLogoStyle.WHITE,
        topBarBackgroundColor: Color = Color.White,
        onCloseAction: () -> Unit = { navigateBackToLogin() },
        backPressAction: (() -> Unit)? = null,
        startBottomAnimated: Boolean = true,
        content: @Composable () -> Unit,
    ) {
        // The field is assigned before the content is set, so both the arrow and the system back
        // button use it. Calling startBaseScreen again replaces both the action and the whole
        // content.
        this.backPressAction = backPressAction ?: { defaultBackBehavior() }

        setContent {
            // The secondary brand color fills the window and shows through wherever the screen and
            // its app bar are transparent.
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(colorResource(R.color.personal_color_secondary)),
            ) {
                // The public names map to internal ones here: isLogoVisible controls whether the
                // app bar is shown at all, and isClosableActivity becomes hasAnyAppBarContent.
                LoginWhiteScreen(
                    title = title,
                    startTopAnimated = isLogoVisible,
                    isRegularPreLoginHeroScreen = isRegularPreLoginHeroScreen,
                    hasAnyAppBarContent = isClosableActivity,
                    isCustomBackArrowIconVisible = isCustomBackArrowIconVisible,
                    bottomDecoration = bottomDecoration,
                    brandLogoStyle = brandLogoStyle,
                    topBarBackgroundColor = topBarBackgroundColor,
                    onCloseAction = {
                        onCloseAction()
                        viewModel.trackCloseAction()
                    },
                    startBottomAnimated = startBottomAnimated,
                ) {
                    content()
                }
            }
        }
    }

    /**
     * Tracks the back click action for the back arrow icon.
     *
     * Default behavior is to close the activity.
     */
    private fun defaultBackBehavior() {
        // Tracking is done before finish, so the event is recorded while the activity is still
        // running.
        viewModel.trackBackUiInteraction()
        finish()
    }

    /**
     * Sets the result code 1004 and finishes the current activity.
     */
    fun navigateBackToLogin() {
        // The result carries no data Intent. Only a caller that started this activity for a result
        // receives the code.
        setResult(1004)
        finish()
    }

    /**
     * Registers a back press callback that runs [backPressAction] and the exit transition
     * when the device's back button is pressed.
     */
    private fun setupBackPressBehaviour() {
        // Registering with this activity as the lifecycle owner attaches the callback while the
        // activity is started and removes it on destroy. Because the callback is enabled, it
        // replaces the default back handling, so the activity closes only if backPressAction
        // finishes it.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Until startBaseScreen has run, backPressAction is null, so a back press only
                    // plays the exit transition and the activity stays open.
                    backPressAction?.invoke()
                    activityExitTransition()
                }
            },
        )
    }
}
