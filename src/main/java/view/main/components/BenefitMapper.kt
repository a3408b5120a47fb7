/*
 * Maps benefit keys and Style values from the API model to drawable resource ids, and trims a
 * notification list to its first five entries by priority. Each lookup is a fixed `when` with a
 * default branch, so null or unrecognised input still yields a drawable. No state is kept between
 * calls.
 */
package view.main.components

import androidx.annotation.DrawableRes
import app.res.DrawableIds
import ar.com.zalvafen.galnorix.api.model.Notification
import com.zendalix.mobile.commons.api.model.Style

object BenefitMapper {
    /**
     * Matches the key exactly and case-sensitively; null, an empty key or any key not listed
     * returns ic_benefit_default.
     */
    @DrawableRes
    fun getBenefitIconRes(benefit: String?): Int {
        return when (benefit) {
            "vc_gigas" -> DrawableIds.ic_vc_gigas
            "duplica_gigas" -> DrawableIds.ic_duplica_gigas
            "vc_duplica_gigas" -> DrawableIds.ic_vc_duplica_gigas
            "flow_pass" -> DrawableIds.ic_flow_pass
            "vc_flow_pass" -> DrawableIds.ic_vc_flow_pass
            "data_sharing" -> DrawableIds.ic_data_sharing
            "video_pass" -> DrawableIds.ic_video_pass
            "credit_gift" -> DrawableIds.ic_credit_gift
            "birthday_gift" -> DrawableIds.ic_birthday_gift
            "gigas_gift" -> DrawableIds.ic_gigas_gift
            "vc_personal_pay" -> DrawableIds.ic_vc_personal_pay
            "vc_music_event" -> DrawableIds.ic_vc_music_event
            "vc_wifi_backup" -> DrawableIds.ic_vc_wifi_backup
            "wifi_zone" -> DrawableIds.ic_wifi_zone
            "vc_wifi_zone" -> DrawableIds.ic_vc_wifi_zone
            "wifi_pass" -> DrawableIds.ic_wifi_pass
            "vc_wifi_pass" -> DrawableIds.ic_vc_wifi_pass
            "musical_event" -> DrawableIds.ic_musical_event
            "roaming" -> DrawableIds.ic_roaming
            "benefit_move_service_icon" -> DrawableIds.ic_benefit_move_service
            "fal_plane" -> DrawableIds.ic_fal_plane
            "fal_cake_candles" -> DrawableIds.ic_fal_cake_candles
            "fal_dollar_circle" -> DrawableIds.ic_fal_dollar_circle
            "fal_users" -> DrawableIds.ic_fal_users
            "benefit_gift_icon" -> DrawableIds.ic_benefit_gift
            "benefit_pack_discount_icon" -> DrawableIds.ic_benefit_pack_discount
            else -> DrawableIds.ic_benefit_default
        }
    }

    @DrawableRes
    fun getStyleIconRes(style: Style?): Int {
        // Only PERSONAL_PAY and FLOW_EVENTS get their own icon; null and every other Style fall
        // back to ic_style_default.
        return when (style) {
            Style.PERSONAL_PAY -> DrawableIds.ic_style_personal_pay
            Style.FLOW_EVENTS -> DrawableIds.ic_style_flow_events
            else -> DrawableIds.ic_style_default
        }
    }

    @DrawableRes
    fun getStyleLabelRes(style: Style?): Int {
        // Uses the same two styles as getStyleIconRes, so a style with an icon also has a label;
        // anything else gets label_default.
        return when (style) {
            Style.PERSONAL_PAY -> DrawableIds.label_personal_pay
            Style.FLOW_EVENTS -> DrawableIds.label_flow_events
            else -> DrawableIds.label_default
        }
    }

    /**
     * Returns a new list and leaves the input unchanged; an empty list gives an empty result, and
     * fewer than five items are all returned.
     */
    fun sortByPriority(benefits: List<Notification>): List<Notification> {
        // Sorts by ascending priority, and compareValues places a null priority before any value;
        // for example, priorities 3, 1, 2 come out as 1, 2, 3. The sort is stable, so ties keep
        // their input order before take(5) cuts the list.
        return benefits.sortedWith { a, b ->
            compareValues(a.priority, b.priority)
        }.take(5)
    }
}
