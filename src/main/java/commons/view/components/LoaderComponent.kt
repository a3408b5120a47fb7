/*
 * Draws a looping Lottie loading animation and two centred, full-size layouts built on it, one
 * plain and one with caption text below. Loader picks one of two raw animation resources from
 * LoaderColor and loads it with rememberLottieComposition. Until loading finishes the composition
 * is null and nothing is drawn. Both layouts use the regular, non-highlighted animation.
 */
package commons.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import ui.theme.AppColors
import ui.LoaderColor

@Composable
fun Loader(modifier: Modifier = Modifier, highlighted: Boolean = false, ) {
    val fullColor = if (highlighted) LoaderColor.highlighted else LoaderColor.regular
    // Changing highlighted gives a new spec, so the other resource is loaded.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(fullColor))
    // Loops the animation indefinitely
    val progress by animateLottieCompositionAsState(composition, isPlaying = true, iterations = Int.MAX_VALUE, )
    // Progress is passed as a lambda so that it is read during drawing rather than at this call.
    LottieAnimation(composition, progress = { progress }, modifier = modifier, )
}

@Composable
fun LoaderComponent(modifier: Modifier = Modifier) {
    // fillMaxSize comes before the caller's modifier, so the loader stays centred in all the
    // available space.
    Column(modifier = Modifier.fillMaxSize().then(modifier), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally, ) {
        Loader()
    }
}

@Composable
fun LoaderWithText(modifier: Modifier = Modifier, text: String? = null, annotatedText: AnnotatedString? = null, ) {
    Column(modifier = Modifier.fillMaxSize().then(modifier), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally, ) {
        Loader()
        // The captions sit 28dp in from each side and 20dp below the animation.
        Column(modifier = Modifier.padding(horizontal = 28.dp).padding(top = 20.dp), ) {
        text?.let {
            Text(text = it,
                color = AppColors.loaderText(),
                textAlign = TextAlign.Center, )
        }
        // Both captions can be given, and they stack with text above annotatedText; with neither,
        // only the animation shows.
        annotatedText?.let {
            Text(text = it,
                color = AppColors.loaderText(),
                textAlign = TextAlign.Center, )
        }
    }
    }
}
