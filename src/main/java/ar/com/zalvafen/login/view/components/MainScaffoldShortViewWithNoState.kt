/*
 * Builds a stateless screen shell that is driven only by its parameters. It places a Material
 * Scaffold with an olive background inside AppTheme. A Material3 top app bar is coloured from
 * headerStyle, and the caller's content goes in a top-start Column. The back arrow is composed
 * only when showBack is true, and tapping it forwards to onBackClick.
 */
package ar.com.zalvafen.login.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.login.R
import commons.view.components.HeaderStyle
import ui.theme.AppColors
import ui.theme.AppTheme

/**
 * The opt-in is required because TopAppBar and TopAppBarDefaults are marked
 * ExperimentalMaterial3Api.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScaffoldShortViewWithNoState(
    title: String,
    showBack: Boolean = true,
    headerStyle: HeaderStyle = HeaderStyle.PRIMARY,
    onBackClick: () -> Unit,
    content: @Composable () -> Unit
) {
    AppTheme {
        // In the top bar, the background is applied before statusBarsPadding, so
        // headerStyle.background also fills the status-bar strip while the title sits below it.
        // The bar's own container is transparent so that background shows through.
        Scaffold(
            // Keeps the content above the navigation bar
            modifier = Modifier
                .background(Color.Transparent)
                .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            text = title,
                            color = headerStyle.textColor,
                            fontSize = 20.sp
                        )
                    },
                    modifier = Modifier.background(headerStyle.background).statusBarsPadding(),
                    navigationIcon = {
                        if (showBack) {
                            // When showBack is false, no button is composed, so the navigation
                            // slot stays empty and onBackClick can never fire.
                            IconButton(onClick = { onBackClick() }) {
                                // The tint and the bar's navigationIconContentColor both use
                                // backIconColorFilter, so the arrow gets that colour either way.
                                Icon(
                                        painter = painterResource(id = R.drawable.ic_back_arrow),
                                    contentDescription = "",
                                    tint = headerStyle.backIconColorFilter
                                )
                            }
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.Transparent,
                        navigationIconContentColor = headerStyle.backIconColorFilter,
                        titleContentColor = headerStyle.textColor,
                        actionIconContentColor = headerStyle.backIconColorFilter,
                    )
                )
            },
            backgroundColor = AppColors.Olive,
        ) {
            // The Column pins content to the top-left and applies only the scaffold's inner
            // padding, so the caller handles its own spacing.
            Column(
                modifier = Modifier.padding(it),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Children emitted by content stack vertically in call order. No scroll modifier
                // is applied here, so any scrolling must come from content itself.
                content()
            }
        }
    }
}
