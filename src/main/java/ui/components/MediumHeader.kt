/*
 * Shows the current service's icon and description next to an alias, in a Compose header built on
 * an inflated Android layout. AndroidView runs the factory once to build and fill the view. Later
 * recompositions only re-set the alias, so postLogin changes after creation do not reach the view.
 */
package ui.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.model.PostLogin
import app.res.DrawableIds
import app.res.IdRes
import app.res.LayoutIdRegistry
import app.text.chunkWords
import com.zendalix.mobile.commons.api.model.ServiceType

@Composable
fun MediumHeader(postLogin: PostLogin, alias: String, modifier: Modifier = Modifier) {

    // fillMaxWidth is applied first and the caller's modifier after it.
    AndroidView(
        factory = { context ->
            createHeaderView(postLogin, alias, context)
        },
        modifier = Modifier.fillMaxWidth()
            .then(modifier),
        update = { view -> setAliasText(alias, view) } // alias used by inflater too
    )
}

private fun createHeaderView(postLogin: PostLogin, alias: String, context: Context): View {
    // Inflating with a null root leaves layout parameters to AndroidView. requireViewById throws
    // if the layout lacks any of the three ids.
    val view = LayoutInflater.from(context).inflate(LayoutIdRegistry.mediumHeader, null, false)

    val serviceTypeImg = view.requireViewById<ImageView>(IdRes.serviceTypeImage)
    val serviceTypeTxt = view.requireViewById<TextView>(IdRes.serviceTypeText)
    val aliasTxt = view.requireViewById<TextView>(IdRes.aliasText)

    // For HOME, COPPER and FWA, the icon and text are set only when the matching service object is
    // non-null. If it is null, the view keeps its layout defaults until update sets the alias. Any
    // other type shows the serviceId through chunkWords(4) and leaves the image unset.
    when (postLogin.currentService.type) {
        ServiceType.HOME -> {
            val homeService = postLogin.homeService
            if (homeService != null) {
                serviceTypeImg.setImageResource(DrawableIds.serviceIcon)
                serviceTypeTxt.text = homeService.description
                aliasTxt.text = alias
            }
        }
        ServiceType.COPPER -> {
            val copperService = postLogin.copperService
            if (copperService != null) {
                serviceTypeImg.setImageResource(DrawableIds.serviceIcon)
                serviceTypeTxt.text = copperService.description
                aliasTxt.text = alias
            }
        }
        ServiceType.FWA -> {
            val fwaService = postLogin.fwaService
            if (fwaService != null) {
                serviceTypeImg.setImageResource(DrawableIds.serviceIcon)
                serviceTypeTxt.text = fwaService.description
                aliasTxt.text = alias
            }
        }
        else -> {
            serviceTypeTxt.text = postLogin.currentService.serviceId.chunkWords(4)
            aliasTxt.text = alias
        }
    }

    return view
}

/**
 * Runs on each AndroidView update, so only the alias follows recomposition.
 */
private fun setAliasText(alias: String, view: View) {
    view.requireViewById<TextView>(IdRes.aliasText).text = alias
}
