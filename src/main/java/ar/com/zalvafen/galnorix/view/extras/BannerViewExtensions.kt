package ar.com.zalvafen.galnorix.view.extras

import app.analytics4.InteractorData
import ar.com.zalvafen.galnorix.api.model.Banner
import ar.com.zalvafen.galnorix.api.model.BannerAction
import ar.com.zalvafen.galnorix.view.customViews.BannerView

/** The banner bound in the form the extras screens call it: its data, tracking data and action. */
fun BannerView.bindWithInteractorData(data: Banner, imagesCache: InteractorData, onActionClick: (BannerAction) -> Unit) =
    bindWithInteractorData(data, imagesCache, onActionClick)
