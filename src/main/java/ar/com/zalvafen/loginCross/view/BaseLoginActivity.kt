/*
 * Provides a base Activity for login-flow screens that draws a shared Compose layout and connects
 * back and close handling to a view model. Subclasses supply the view model and call
 * startBaseScreen, which can register a back callback and then sets the content to LoginScreen.
 * LoginScreen builds the header image, the top bar and the body, and LoginScreenContent swaps the
 * body for a loading screen while the view model's loaderState is true. onCreate registers the
 * default back handling once, and onStart hides the loader and resets the view model's state each
 * time the activity becomes visible.
 */
package ar.com.zalvafen.loginCross.view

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.extensions.activityEnterTransition
import ar.com.zalvafen.login.extensions.activityExitTransition
import ar.com.zalvafen.login.extensions.closableActivityExitTransition
import ar.com.zalvafen.login.view.components.BrandLogo
import ar.com.zalvafen.login.view.components.BrandLogoStyle
import ar.com.zalvafen.login.view.components.LoadingScreen
import ar.com.zalvafen.login.view.theme.LoginWhiteTheme
import ar.com.zalvafen.login.viewModel.BaseViewModel
import ui.theme.AppColors
import ui.theme.AppTypography

abstract class BaseLoginActivity : AppCompatActivity() {

    /**
     * Supplies loaderState and the tracking, loader and reset calls used by the layout and
     * lifecycle methods, so it must be usable by onStart and by the first composition.
     */
    abstract val viewModel: BaseViewModel

    /**
     * Read once by setupBackPressBehaviour during onCreate. When null, the default handling tracks
     * the back interaction and finishes; otherwise this action runs instead. An override must hold
     * its value by then, because later changes are not picked up.
     */
    open val backPressAction: (() -> Unit)? = null

    /**
     * Decoración inferior, de la mitad del ancho de pantalla.
     */
    @Composable
    fun BottomRightDecoration(modifier: Modifier = Modifier) {
        // Converts the configured width to dp so the image spans half the screen; for example, a
        // 360dp screen gives 180dp. FillWidth then scales the height to keep the image's aspect
        // ratio.
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        Image(
            painter = painterResource(id = R.drawable.ellipse_bottom_bg),
            contentDescription = null,
            modifier = modifier.width(screenWidth / 2),
            contentScale = ContentScale.FillWidth,
        )
    }


    /**
     * The background is transparent when a header image is drawn behind this box, so the image
     * shows through, and white otherwise. While loading, only LoadingScreen is shown, and both the
     * decoration and the content are left out.
     */
    @Composable
    fun LoginScreenContent(
        headerIconRes: Int?,
        loading: Boolean,
        showDecoration: Boolean, content: @Composable (() -> Unit),
    ) {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(if (headerIconRes != null) Color.Transparent else Color.White)) {
            if (loading) {
                LoadingScreen()
            } else {
                // The decoration is placed before the content, so the content draws on top of it
                // inside the Box.
                if (showDecoration){
                    BottomRightDecoration(Modifier.align(Alignment.BottomEnd))
                }
                content.invoke()
            }
        }
    }


    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun LoginScreen(
        pageTitle: String? = null,
        showLogo: Boolean,
        enableClose: Boolean,
        disableBackAction: Boolean,
        loading: Boolean,
        headerIconRes: Int?,
        logoStyle: BrandLogoStyle,
        backgroundBrush: Color,

        onCloseAction: () -> Unit,

        enableHoneycombBg: Boolean,

        content:
        @Composable (() -> Unit),
    ) {
        LoginWhiteTheme(darkTheme = true) {
            // The close button and the bar color depend on enableClose and loading together. With
            // the startBaseScreen defaults (true, true) this is false, so the bar is transparent
            // and the logo shows. Only enableClose = false with loading = true gives a white bar
            // with the close button and no logo.
            val showCloseAction = !enableClose && loading
            val topBarColor = if (showCloseAction) Color.White else Color.Transparent

            // When disableBackAction is true, the outer box skips system bar padding, so the
            // header image can extend under the bars. The Scaffold still applies its own padding.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .then(if (disableBackAction) Modifier else Modifier.systemBarsPadding()),
            ) {
                // The optional header image is cropped to fill the whole box and drawn first,
                // behind the Scaffold, whose background is transparent.
                headerIconRes?.let { icon ->
                    Image(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
                Scaffold(
                    modifier = Modifier.systemBarsPadding(),
                    backgroundColor = Color.Transparent,

                    topBar = {
                        if (showLogo) {
                            // The top bar exists only when showLogo is true, so with showLogo
                            // false neither the back arrow nor the close button is available.
                            CenterAlignedTopAppBar(
                                title = {
                                    if (pageTitle != null) {
                                        // modo preAuth: el title reemplaza al logo
                                        Text(
                                            pageTitle,
                                            style = AppTypography.current().titleStyle.copy(color = Color.White),
                                        )
                                    } else if (!showCloseAction) {
                                        BrandLogo(style = logoStyle)
                                    }
                                },
                                colors = TopAppBarColors(
                                    topBarColor,
                                    Color.White,
                                    AppColors.topBarIconColor,
                                    AppColors.topBarTitleColor,
                                    AppColors.topBarIconColor,
                                ),
                                navigationIcon = {
                                    if (enableClose && loading && !viewModel.loaderState) {
                                        // The back arrow appears only when close is enabled,
                                        // loading is requested and the view model's loader is not
                                        // showing. Clicking it dispatches a back press, so the
                                        // registered callbacks run first (by default tracking and
                                        // finish), and then the exit transition plays.
                                        IconButton(
                                            onClick = {
                                                onBackPressedDispatcher.onBackPressed()
                                                activityExitTransition(this@BaseLoginActivity)
                                            }
                                        ) {
                                            Icon(
                                                painter = painterResource(id = R.drawable.ic_white_screen_back_arrow),
                                                contentDescription = "",
                                                tint = backgroundBrush,
                                            )
                                        }
                                    }
                                },
                                actions = {
                                    if (showCloseAction) {
                                            val modifier = Modifier.padding(
                                                start = 0.dp,
                                                top = 8.dp,
                                                end = 8.dp,
                                                bottom = 0.dp
                                            )
                                            // Runs the caller's close action, which
                                            // startBaseScreen wraps to also track the close, and
                                            // then plays the closable exit transition.
                                            IconButton(
                                                onClick = {
                                                    onCloseAction()
                                                    closableActivityExitTransition(this@BaseLoginActivity)
                                                },
                                                modifier
                                            ) {
                                                Icon(imageVector = Icons.Filled.Close, null)
                                            }
                                    }
                                },
                            )
                        }
                    },
                ) {
                    // The body's loading state comes from viewModel.loaderState, not from the
                    // loading parameter, which only affects the top bar.
                    this@BaseLoginActivity.LoginScreenContent(
                        headerIconRes = headerIconRes,
                        loading = viewModel.loaderState,
                        showDecoration = enableHoneycombBg,
                        content = content
                    )
                }
            }
        }
    }

    /**
     * Default behavior for when the user presses the back button.
     * Defaults to call viewModel.trackBackUiInteraction() and then finish current activity.
     */
    fun defaultBackBehavior() {
        viewModel.trackBackUiInteraction()
        finish()
    }

    /**
     * Sets result code 1004 for a caller waiting on this activity's result, then finishes. This is
     * the default close action in startBaseScreen.
     */
    fun navigateBackToLogin() {
        setResult(1004)
        finish()
    }

    /**
     * Back handling is registered here, once per activity instance, after the enter transition is
     * started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        activityEnterTransition(this)
        setupBackPressBehaviour()
    }

    /**
     * Runs every time the activity becomes visible, including when it returns from another screen,
     * so a loader left showing and the view model's state are cleared each time.
     */
    override fun onStart() {
        super.onStart()
        viewModel.hideLoader()
        viewModel.resetState()
    }

    fun openUrlInBrowser(url: String) {
        // Trims the url before parsing it. If no installed app can handle the view intent, the
        // call does nothing and gives no feedback.
        val uri = Uri.parse(url.trim())
        val intent = Intent(Intent.ACTION_VIEW, uri)

        // Verifica si hay una app que pueda abrir la URL (ej: Chrome o el navegador por defecto)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Registering with the activity as lifecycle owner ties the callback to this activity's
     * lifecycle, so it is removed when the activity is destroyed.
     */
    fun setupBackPressBehaviour() {
        val action = backPressAction
        val callback: OnBackPressedCallback =
            if (action == null) {
                // Default behavior
                object : OnBackPressedCallback(
                    enabled = true,
                ) {
                    override fun handleOnBackPressed() {
                        defaultBackBehavior()
                    }
                }
            } else {
                BackPressCallback(
                    action = action,
                )
            }
        this.onBackPressedDispatcher.addCallback(
            owner = this,
            onBackPressedCallback = callback,
        )
    }

    /**
     * [startBaseScreen] with its defaults: a title, the toolbar with the logo unless [showToolbar] is
     * false, and an optional back action.
     */
    fun startBaseScreenWithDefaults(
        titleText: String? = null,
        showToolbar: Boolean = true,
        backPressAction: (() -> Unit)? = null,
        content: @Composable (() -> Unit),
    ) = startBaseScreen(pageTitle = titleText, showLogo = showToolbar, backAction = backPressAction, content = content)

    /**
     * Prepara una Activity de flujo: arma el LoginScreen con logo, topbar y el contenido recibido.
     */
    fun startBaseScreen(
        pageTitle: String? = null,
        showLogo: Boolean = true,
        enableClose: Boolean = true,
        disableBackAction: Boolean = false,
        loading: Boolean = true,
        headerIconRes: Int? = null,
        brandLogoStyle: BrandLogoStyle = BrandLogoStyle.WHITE,
        backgroundBrush: Color = Color.White,
        onCloseAction: () -> Unit = { navigateBackToLogin() },
        backAction: (() -> Unit)? = null,
        enableHoneycombBg: Boolean = false,
        content: @Composable (() -> Unit)
    ) {
        val baseActivity = this
        // A backAction adds another callback on top of the one from onCreate. The dispatcher runs
        // the most recently added enabled callback, so this action takes over back presses. Each
        // call with a backAction adds one more callback.
        backAction?.let { onBackPressedDispatcher.addCallback(owner = this, onBackPressedCallback = BackPressCallback(action = it)) }

        // setContent replaces any earlier content of the activity, so a later call rebuilds the
        // whole screen.
        setContent {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColors.screenBackground),
            ) {
                // The close action is wrapped so tracking runs after the caller's action. With the
                // default, the result is set and finish is requested before trackCloseAction is
                // called.
                baseActivity.LoginScreen(
                    pageTitle = pageTitle,
                    showLogo = showLogo,
                    enableClose = enableClose,
                    disableBackAction = disableBackAction,
                    loading = loading,
                    headerIconRes = headerIconRes,
                    logoStyle = brandLogoStyle,
                    backgroundBrush = backgroundBrush,
                    onCloseAction = { onCloseAction(); viewModel.trackCloseAction() },
                    enableHoneycombBg = enableHoneycombBg,
                    content = { content() }
                )
            }
        }
    }

    /**
     * Stays enabled after handling, so every back press is consumed by action and never reaches
     * callbacks registered before it, including the default one from onCreate.
     */
    class BackPressCallback(
        val action: () -> Unit,
    ) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            super.handleOnBackCancelled()
            action()
        }
    }
}
