/*
 * Defines the fixed see-more entries in two lists and filters them per customer. Under the
 * reduced-content feature rule, flow items shrink to the Flow entry, and contact items lose the
 * help center and WiFi zone entries. The chat entry is also dropped based on two chat flags.
 * Entries are matched by their exact display names, newlines included, so changing a buttonName
 * changes which items are filtered.
 */
package app.seemore

import app.res.DrawableIds
import com.zendalix.mobile.commons.api.model.Customer
import tallevik.FeatureFlag
import tallevik.isRuleEnabled

object SeeMoreMenu {

    /**
     * All four flow entries use the OTHER segment.
     */
    val flowItems : List<SeeMoreModel> = listOf(
            SeeMoreModel(
                buttonName = "Flow",
                buttonIcon = DrawableIds.ic_flow,
                buttonSeeMoreSegment = SeeMoreSegment.OTHER,
                buttonClick = "CONFIG_FLOW_URL",
            ),
            SeeMoreModel(
                buttonName = "Personal\nPay",
                buttonIcon = DrawableIds.ic_pay,
                buttonSeeMoreSegment = SeeMoreSegment.OTHER,
                buttonClick = "CONFIG_PERSONAL_PAY_URL",
            ),
            SeeMoreModel(
                buttonName = "Tienda",
                buttonIcon = DrawableIds.ic_store,
                buttonSeeMoreSegment = SeeMoreSegment.OTHER,
                buttonClick = "CONFIG_STORE_URL",
            ),
            SeeMoreModel(
                buttonName = "Smarthome",
                buttonIcon = DrawableIds.ic_smarthome,
                buttonSeeMoreSegment = SeeMoreSegment.OTHER,
                buttonClick = "CONFIG_SMARTHOME_URL",
            )
        )

    /**
     * buttonClick values come in mixed forms: config-style keys, the path /onboarding, and for
     * chat and about the display text itself. Only chat sets a flow.
     */
    val contactItems : List<SeeMoreModel> = listOf(
            SeeMoreModel(
                buttonName = "Centro de\nayuda",
                buttonIcon = DrawableIds.ic_help_center,
                buttonSeeMoreSegment = SeeMoreSegment.HELP,
                buttonClick = "CONFIG_HELP_URL"
            ),
            SeeMoreModel(
                buttonName = "Atención por\nchat",
                buttonIcon = DrawableIds.ic_chat,
                buttonSeeMoreSegment = SeeMoreSegment.HELP,
                buttonClick = "Atención por\nchat",
                flow = "chat inapp"
            ),
            SeeMoreModel(
                buttonName = "Canales de \ncontacto",
                buttonIcon = DrawableIds.ic_contact_channels,
                buttonSeeMoreSegment = SeeMoreSegment.HELP,
                buttonClick = "CONFIG_CONTACT_URL",
            ),
            SeeMoreModel(
                buttonName = "Guía de uso",
                buttonIcon = DrawableIds.ic_user_guide,
                buttonSeeMoreSegment = SeeMoreSegment.HELP,
                buttonClick = "/onboarding"
            ),
            SeeMoreModel(
                buttonName = "Acerca de\nla app",
                buttonIcon = DrawableIds.ic_about_app,
                buttonSeeMoreSegment = SeeMoreSegment.HELP,
                buttonClick = "Acerca de\nla app"
            ),
            SeeMoreModel(
                buttonName = "Personal\nWiFi zone",
                buttonIcon = DrawableIds.ic_wifi_zone,
                buttonSeeMoreSegment = SeeMoreSegment.HELP,
                buttonClick = "WIFI_ZONE_URL"
            )
        )


    /**
     * Returns the full list unless the rule is enabled. With it on, only the entry named "Flow"
     * remains, so four items become one.
     */
    fun filterFlowItems(
        customer: Customer
    ): List<SeeMoreModel> {
        val reduceContent = customer.isRuleEnabled(FeatureFlag.REDUCED_SEE_MORE_CONTENT)
        if (reduceContent) {
            return flowItems.filter {
                (it.buttonName == "Flow")
            }
        }
        return flowItems
    }

    /**
     * Each item is kept unless one of three exclusions matches it. The feature rule is checked per
     * item, not once.
     */
    fun filterContactItems(
        customer: Customer,
        isChatAvailable: Boolean,
        isInAppChatEnabled: Boolean
    ): List<SeeMoreModel> {
        // The chat entry is hidden when chat is unavailable or the in-app chat is enabled
        val clauseChat = !isChatAvailable || isInAppChatEnabled


        // Example: with the rule on, chat available and in-app chat off, help center and WiFi zone
        // are dropped and 4 of 6 remain. With the rule off and chat unavailable, only chat is
        // dropped and 5 of 6 remain.
        return contactItems.filter { item ->
            !((item.buttonName == "Centro de\nayuda" && customer.isRuleEnabled(FeatureFlag.REDUCED_SEE_MORE_CONTENT)) ||
                    (item.buttonName == "Personal\nWiFi zone" && customer.isRuleEnabled(FeatureFlag.REDUCED_SEE_MORE_CONTENT)) ||
                    (item.buttonName == "Atención por\nchat" && clauseChat))
        }
    }
}
