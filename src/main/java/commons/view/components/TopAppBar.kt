package commons.view.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.layout.ContentScale
import ui.Colors

/**
 * Брендированный логотип для TopAppBar
 *
 * @param modifier Модификатор для стилизации
 * @param logoColor Цветовая схема логотипа (COLORED или WHITE)
 */
@Composable
fun BrandLogo(
    modifier: Modifier = Modifier,
    logoColor: LogoColor = LogoColor.WHITE
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        // The logo is decorative, so contentDescription is null and accessibility services skip
        // it.
        Image(
            painter = painterResource(
                id = when (logoColor) {
                    // This when covers every LogoColor case without an else, so adding a new value
                    // makes it fail to compile until the new case is handled here.
                    LogoColor.COLORED -> Colors.brandLogoColored
                    LogoColor.WHITE -> Colors.brandLogoWhite
                }
            ),
            contentDescription = null,
            modifier = Modifier.padding(vertical = 12.dp),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Универсальная реализация TopAppBar
 *
 * @param modifier Модификатор для TopAppBar
 * @param title Текст заголовка (при null может отображаться логотип, см. showBrandLogo)
 * @param showNavigationIcon Показать ли кнопку навигации
 * @param showBackIcon Показать ли кнопку назад
 * @param showBrandLogo Отображать ли логотип бренда, если заголовка нет
 * @param showActionIcon Показать ли кнопку действия (если задан onActionClick)
 * @param logoColor Цветовая схема логотипа бренда
 * @param onNavigationClick Обработчик нажатия на кнопку навигации
 * @param style Стиль цветовой схемы
 * @param onSecondaryClick Обработчик дополнительной кнопки (кнопка показывается, если он задан)
 * @param onActionClick Обработчик нажатия на кнопку действия
 * @param onBackClick Обработчик нажатия на кнопку назад
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    showNavigationIcon: Boolean = false,
    showBackIcon: Boolean = true,
    showBrandLogo: Boolean = false,
    showActionIcon: Boolean = false,
    logoColor: LogoColor = LogoColor.WHITE,
    onNavigationClick: (() -> Unit)? = null,
    style: HeaderStyle = HeaderStyle.PRIMARY,
    onSecondaryClick: (() -> Unit)? = null,
    onActionClick: (() -> Unit)? = null,
    onBackClick: () -> Unit
) {
    // Универсальная логика цветов в зависимости от стиля
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = Color.Transparent,
        navigationIconContentColor = style.backIconColorFilter,
        titleContentColor = style.textColor,
        actionIconContentColor = style.backIconColorFilter
    )

    // The container color is transparent so the background from style.background, applied through
    // the modifier, is what shows behind the bar.
    CenterAlignedTopAppBar(
        title = {
            if (title != null) {
                // A change of the title string animates between the old and new text. The logo
                // branch below sits outside this block, so switching to or from the logo is not
                // animated.
                AnimatedContent(
                    targetState = title,
                    label = "",
                    content = {
                        Text(
                            text = it,
                            color = style.textColor,
                            fontSize = 20.sp
                        )
                    }
                )
            } else if (showBrandLogo) {
                // The logo appears only when title is null and showBrandLogo is set. A non-null
                // title always takes precedence, and with neither the title slot stays empty.
                BrandLogo(logoColor = logoColor)
            }
        },
        modifier = modifier
            .background(style.background)
            .statusBarsPadding(),
        navigationIcon = {
            if (showBackIcon) {
                // showBackIcon defaults to true, so callers get a back button unless they turn it
                // off. That is why onBackClick has no default.
                IconButton(onClick = onBackClick) {
                    Icon(
                        painter = painterResource(id = Colors.backIcon),
                        contentDescription = "",
                        tint = style.backIconColorFilter
                    )
                }
            }
        },
        actions = {
            if (showNavigationIcon) {
                // If showNavigationIcon is true but onNavigationClick is null, the button still
                // appears and tapping it does nothing.
                IconButton(onClick = { onNavigationClick?.invoke() }) {
                    Icon(
                        painter = painterResource(id = Colors.navigationIcon),
                        contentDescription = "",
                        tint = style.backIconColorFilter
                    )
                }
            }
            onSecondaryClick?.let {
                // This button has no flag of its own and shows whenever onSecondaryClick is
                // non-null. It sets no tint, so it takes actionIconContentColor from colors, which
                // is the same style.backIconColorFilter the other icons use.
                IconButton(
                    onClick = { onSecondaryClick() },
                    modifier = Modifier.padding(top = 8.dp, end = 8.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.MoreVert,
                        contentDescription = null
                    )
                }
            }
            if (showActionIcon && onActionClick != null) {
                // This button needs both showActionIcon and a non-null onActionClick. The flag
                // alone shows nothing. The actions appear in code order: navigation, secondary,
                // then action.
                IconButton(
                    onClick = { onActionClick() },
                    modifier = Modifier
                ) {
                    Icon(
                        painter = painterResource(id = Colors.actionIcon),
                        contentDescription = "",
                        tint = style.backIconColorFilter
                    )
                }
            }
        },
        colors = colors
    )
}
