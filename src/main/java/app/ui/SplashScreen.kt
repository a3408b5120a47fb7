/*
 * Draws a full-screen splash with a cropped Lottie animation from a raw resource and a fixed
 * version label in a custom font at the bottom. The animation plays once, and when its progress
 * reaches 1 it calls onSplashFinished. SplashScreen only lays out the two children;
 * LottieSplashAnimation loads the composition, drives its progress and reports the end.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import androidx.compose.foundation.layout.navigationBars

@Composable
fun SplashScreen(
    modifier: Modifier = Modifier,
    onSplashFinished: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        LottieSplashAnimation(
            modifier = Modifier.fillMaxSize().align(Alignment.Center),
            onSplashFinished = onSplashFinished,
        )

        // Keeps the version label above the system bar inset at the bottom.
        Text(
            text = "13.0.7",
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 22.dp + WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.splash_font)),
        )
    }
}

@Composable
private fun LottieSplashAnimation(
    modifier: Modifier = Modifier,
    onSplashFinished: () -> Unit,
) {
    val lottieResult =
        rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(R.raw.splash_animation),
        )

    // With restartOnPlay false and the default single iteration, the progress runs from 0 to 1 one
    // time and then stays at 1.
    val progressState =
        animateLottieCompositionAsState(
            composition = lottieResult.value,
            restartOnPlay = false,
            speed = 1f,
        )

    // This check runs during composition, so onSplashFinished is called on every recomposition
    // that happens while the progress is 1f, not just once.
    if (progressState.value == 1f) {
        onSplashFinished()
    }

    LottieAnimation(
        composition = lottieResult.value,
        progress = { progressState.value },
        modifier = modifier,
        contentScale = ContentScale.Crop,
    )
}
