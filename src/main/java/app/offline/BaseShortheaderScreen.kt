/*
 * Lays out short-header screens in Jetpack Compose, in two variants that both run inside AppTheme.
 * MainScaffoldShortView builds a Material Scaffold whose top bar is the shared TopAppBar and whose
 * snackbar host shows GalnorixSnackBar messages driven by a SnackBarState.
 * MainScaffoldShortViewWithNoState builds a similar scaffold with a Material3 top app bar, a title
 * and an optional back button, and no snackbar host. Both variants pad the scaffold's bottom by
 * the navigation-bar inset and hand the scaffold's inner padding to a Column that wraps the
 * caller's content.
 */
package app.offline

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBar as MaterialTopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.GalnorixSnackBar
import commons.view.components.HeaderStyle
import commons.view.components.TopAppBar
import app.res.DrawableIds
import ui.components.SnackBarState
import ui.theme.AppColors
import ui.theme.AppTheme

/**
 * Supplies the scaffold's snackbarHost slot. The Material Scaffold passes in the SnackbarHostState
 * of the scaffoldState it was given, so messages posted through that state appear here.
 */
@Composable
fun ScaffoldTopBar(
    snackbarState: SnackBarState,
    hostState: SnackbarHostState
) {
    SnackbarHost(
        hostState = hostState,
        snackbar = { data ->
            TopBarTitle(snackbarState, data)
        }
    )
}

/**
 * Draws every snackbar with 16dp of vertical padding. The dismissible flag is read from the shared
 * SnackBarState, so every message on this screen uses the same setting.
 */
@Composable
fun TopBarTitle(snackbarState: SnackBarState, data: SnackbarData) {
    GalnorixSnackBar(
        modifier = Modifier.padding(
            vertical = 16.dp
        ),
        snackbarData = data,
        dismissible = snackbarState.dismissible
    )
}

/**
 * Applies the scaffold's inner padding so the content starts below the top bar instead of
 * underneath it.
 */
@Composable
fun MainContentColumn(
    content: @Composable () -> Unit,
    paddingValues: PaddingValues,
) {
    Column(
        modifier = Modifier.padding(paddingValues)
    ) {
        content()
    }
}

/**
 * Defaults are no back arrow, brand logo shown, primary header style and an olive background.
 * onBackClick is required even when the back arrow is hidden.
 */
@Composable
fun MainScaffoldShortView(
    title: String,
    showBackNavigation: Boolean = false,
    showLogo: Boolean = true,
    onNavigationClick: (() -> Unit)? = null,
    headerStyle: HeaderStyle = HeaderStyle.PRIMARY,
    onActionClick: (() -> Unit)? = null,
    onBackClick: (() -> Unit),
    snackbarState: SnackBarState,
    backgroundColor: Color = AppColors.Olive(),
    content: @Composable () -> Unit
) {
    AppTheme {
        MainScaffoldShortViewScaffold(
            snackbarState = snackbarState,
            backgroundColor = backgroundColor,
            headerStyle = headerStyle,
            title = title,
            showBackNavigation = showBackNavigation,
            showLogo = showLogo,
            onNavigationClick = onNavigationClick,
            onActionClick = onActionClick,
            onBackClick = onBackClick,
            content = content
        )
    }
}

/**
 * Unlike MainScaffoldShortView, this variant shows the back arrow by default. It takes no
 * background parameter because NoStateSurface always uses olive.
 */
@Composable
fun MainScaffoldShortViewWithNoState(
    title: String,
    showBackNavigation: Boolean = true,
    headerStyle: HeaderStyle = HeaderStyle.PRIMARY,
    onBackClick: (() -> Unit),
    content: @Composable () -> Unit
) {
    AppTheme {
        NoStateSurface(
            headerStyle = headerStyle,
            title = title,
            showBackNavigation = showBackNavigation,
            onBackClick = onBackClick,
            content = content
        )
    }
}

@Composable
fun NoStateSurface(
    headerStyle: HeaderStyle,
    title: String,
    showBackNavigation: Boolean,
    onBackClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // Keeps the scaffold above the navigation bar
    val modifier = Modifier
        .background(Color.White)
        .padding(
            bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        )
    // The scaffold fills the area inside the bottom padding with olive. The white background set
    // on the modifier is therefore visible only in the navigation-bar inset strip.
    Scaffold(
        modifier = modifier,
        topBar = {
            NoStateTopBar(
                headerStyle = headerStyle,
                title = title,
                showBackNavigation = showBackNavigation,
                onBackClick = onBackClick
            )
        },
        backgroundColor = AppColors.Olive()
    ) { paddingValues ->
        NoStateBodyColumn(
            content = content,
            paddingValues = paddingValues
        )
    }
}

/**
 * The opt-in is required because the Material3 TopAppBar is marked experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoStateTopBar(
    headerStyle: HeaderStyle,
    title: String,
    showBackNavigation: Boolean,
    onBackClick: () -> Unit
) {
    // The background is applied before statusBarsPadding, so the header colour covers the
    // status-bar area. The bar itself is drawn with a white container below that area.
    MaterialTopAppBar(
        modifier = Modifier
            .background(headerStyle.background)
            .statusBarsPadding(),
        title = {
            NoStateTitle(title, headerStyle)
        },
        navigationIcon = {
            NoStateNavigationIcon(showBackNavigation, onBackClick, headerStyle)
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.White,
            navigationIconContentColor = headerStyle.backIconColorFilter,
            titleContentColor = headerStyle.textColor,
            actionIconContentColor = headerStyle.backIconColorFilter
        )
    )
}

@Composable
fun NoStateTitle(title: String, headerStyle: HeaderStyle) {
    // The title uses a fixed 20sp size, and its colour is set here as well as through
    // titleContentColor.
    Text(
        text = title,
        color = headerStyle.textColor,
        fontSize = 20.sp
    )
}

@Composable
fun NoStateNavigationIcon(
    showBackNavigation: Boolean,
    onBackClick: () -> Unit,
    headerStyle: HeaderStyle
) {
    // When showBackNavigation is false, the navigation slot stays empty and onBackClick can never
    // be triggered.
    if (showBackNavigation) {
        IconButton(onClick = onBackClick) {
            BackIcon(headerStyle)
        }
    }
}

@Composable
fun BackIcon(headerStyle: HeaderStyle) {
    // The tint uses the same header colour that is passed as navigationIconContentColor, so the
    // arrow keeps the header's colour.
    Icon(
        painter = painterResource(DrawableIds.ic_back),
        contentDescription = "",
        tint = headerStyle.backIconColorFilter,
    )
}

@Composable
fun NoStateBodyColumn(
    content: @Composable () -> Unit,
    paddingValues: PaddingValues,
) {
    // Applies the scaffold's inner padding, the same way MainContentColumn does for the variant
    // with a snackbar.
    Column(
        modifier = Modifier.padding(paddingValues)
    ) {
        content()
    }
}

@Composable
fun MainScaffoldShortViewScaffold(
    snackbarState: SnackBarState,
    backgroundColor: Color,
    headerStyle: HeaderStyle,
    title: String,
    showBackNavigation: Boolean,
    showLogo: Boolean,
    onNavigationClick: (() -> Unit)?,
    onActionClick: (() -> Unit)?,
    onBackClick: (() -> Unit),
    content: @Composable () -> Unit
) {
    // Keeps the scaffold above the navigation bar
    val modifier = Modifier
        .background(Color.White)
        .padding(
            bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        )
    // Passing snackbarState.scaffoldState links snackbars shown through that state to the
    // ScaffoldTopBar host below. The background is the caller's colour rather than a fixed olive.
    Scaffold(
        modifier = modifier,
        scaffoldState = snackbarState.scaffoldState,
        topBar = {
            MainScaffoldShortViewContent(
                headerStyle = headerStyle,
                title = title,
                showBackNavigation = showBackNavigation,
                showLogo = showLogo,
                onNavigationClick = onNavigationClick,
                onActionClick = onActionClick,
                onBackClick = onBackClick
            )
        },
        snackbarHost = {
            ScaffoldTopBar(
                snackbarState,
                hostState = it
            )
        },
        backgroundColor = backgroundColor
    ) { paddingValues ->
        MainContentColumn(
            content = content,
            paddingValues = paddingValues
        )
    }
}

@Composable
fun MainScaffoldShortViewContent(
    headerStyle: HeaderStyle,
    title: String,
    showBackNavigation: Boolean,
    showLogo: Boolean,
    onNavigationClick: (() -> Unit)?,
    onActionClick: (() -> Unit)?,
    onBackClick: () -> Unit
) {
    // The modifier order is the same as in NoStateTopBar, so the header background extends under
    // the status bar. The callbacks, including the nullable navigation and action callbacks, pass
    // to TopAppBar unchanged.
    TopAppBar(
        modifier = Modifier
            .background(headerStyle.background)
            .statusBarsPadding(),
        title = title,
        showBackIcon = showBackNavigation,
        showBrandLogo = showLogo,
        onNavigationClick = onNavigationClick,
        style = headerStyle,
        onActionClick = onActionClick,
        onBackClick = onBackClick
    )
}
