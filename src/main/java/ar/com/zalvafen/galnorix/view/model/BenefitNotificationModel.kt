/*
 * Groups two notification lists, benefits and generic benefits, both empty by default, with an
 * optional banner notification.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.BannerNotification
import ar.com.zalvafen.galnorix.api.model.Notification

data class BenefitNotificationModel(
    var benefits: List<Notification> = emptyList(),
    var genericBenefits: List<Notification> = emptyList(),
    var banner: BannerNotification? = null
)
