/*
 * Pure list helpers decide which quick-access items are favorites, what positions they hold and
 * how they are split into titled sections. Small lookups for style, icons and labels and a click
 * handler sit alongside them. toggleFavorite flips one item and passes the list to reindexItems,
 * which numbers favorites from 1 and sorts the rest by name. buildFavoriteGroups and
 * buildOtherGroups chain adjustFavoriteCount, addEmptyPlaceholder and groupByName, then keep only
 * the first section for each topic. These helpers return new lists, except addMoreItem, which
 * appends to the list it is given.
 */
package app.quickaccess2

import android.content.Context
import androidx.compose.ui.graphics.Color
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessFavorite
import app.bottomsheet.AccountUIState
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.model.PostLogin
import app.res.DrawableIds
import ui.theme.AppColors
import com.zendalix.mobile.commons.api.model.Type

/**
 * Keeps the favorites in list order, carrying only each one's id and position.
 */
fun List<QuickAccessApiModel>.toFavorites(): List<QuickAccessFavorite> =
    filter { it.favorite }.map { QuickAccessFavorite(it.id, it.position) }

fun toggleFavorite(
    quickAccessList: List<QuickAccessApiModel>,
    quickAccess: QuickAccessApiModel
): List<QuickAccessApiModel> {
    val currentFavoritesCount = quickAccessList.count { it.favorite }
    // A newly favorited item goes after the current favorites, so with 3 favorites it gets 4. An
    // unfavorited item gets -1, which stays because reindexItems renumbers only favorites.
    val newPosition = if (!quickAccess.favorite) currentFavoritesCount + 1 else -1
    val updatedElement = quickAccess.copy(favorite = !quickAccess.favorite, position = newPosition)
    // Drops every entry with this id and appends the updated one, so the item appears exactly
    // once.
    val updatedList = quickAccessList.filterNot { it.id == quickAccess.id }.toMutableList()
    updatedList.add(updatedElement)
    return reindexItems(updatedList)
}

fun reindexItems(list: List<QuickAccessApiModel>): List<QuickAccessApiModel> {
    val favoritesList = list.filter { it.favorite }
    // Editable favorites take positions 1..n first and non-editable ones follow. For example, two
    // editable favorites and one non-editable favorite become 1, 2 and 3, with the non-editable
    // last. Within each group the order is the current list order, not the old position.
    val (editableFavorites, nonEditableFavorites) = favoritesList.partition { it.editable }

    val reindexedEditable = editableFavorites.mapIndexed { index, item ->
        item.copy(position = (index + 1))
    }
    val reindexedNonEditable = nonEditableFavorites.mapIndexed { index, item ->
        item.copy(position = (editableFavorites.size + index + 1))
    }

    val reindexedFavorites = reindexedEditable + reindexedNonEditable

    // Non-favorites always come after all favorites, sorted by name.
    val nonFavoritesSorted = list.filterNot { it.favorite }.sortedBy { it.name }
    return reindexedFavorites + nonFavoritesSorted
}

fun createStyle(quickAccess: QuickAccessApiModel, inFavorites: Boolean): QuickAccessStyle {
    // Branches are checked in order: the More tile, then any tile outside favorites, then editable
    // favorites. Only a non-editable favorite falls through to the disabled style.
    return when {
        quickAccess.typeName == "More" -> {
            QuickAccessStyle(
                textColor = AppColors.Jasmine,
                backgroundColor = Color.White,
                borderColor = AppColors.Orchid,
                enabled = true
            )
        }

        !inFavorites -> {
            QuickAccessStyle(
                textColor = AppColors.Jasmine,
                backgroundColor = AppColors.Azure,
                borderColor = AppColors.Orchid,
                enabled = true
            )
        }

        quickAccess.editable -> {
            QuickAccessStyle(
                textColor = AppColors.Jasmine,
                backgroundColor = AppColors.Azure,
                borderColor = AppColors.Orchid,
                enabled = true
            )
        }

        else -> {
            QuickAccessStyle(
                textColor = AppColors.Lilac,
                backgroundColor = AppColors.Olive,
                borderColor = AppColors.Lemon,
                enabled = false
            )
        }
    }
}

fun groupByName(
    list: List<QuickAccessApiModel>,
    withoutItems: Boolean = false
): List<QuickAccessSection> {
    val result = mutableListOf<QuickAccessSection>()
    // Sections are ordered by the type field but keyed by typeName. Each typeName yields one
    // section at its first place after sorting, and the More and Empty names are skipped.
    val distinctTypes = list.sortedBy { it.type }.map { it.typeName }.distinct()
    distinctTypes.forEach { typeName ->
        if (typeName != "More" &&
            typeName != "Empty"
        ) {
            // With withoutItems set, only the section headers are produced
            val items = if (!withoutItems) list.filter { it.typeName == typeName } else emptyList()
            result.add(QuickAccessSection(typeName, items))
        }
    }
    return result
}

fun buildFavoriteGroups(
    quickAccessList: List<QuickAccessApiModel>, minimumEnabled: Int, grouped: Boolean
): List<QuickAccessSection> {
    // Ungrouped, the whole list is split by type with no favorites section and no count
    // adjustment.
    if (!grouped)
        return groupByName(quickAccessList)
    // Runs first so that canBeFavourite on the non-favorites reflects whether the minimum is
    // already met.
    val adjustedList = adjustFavoriteCount(quickAccessList, minimumEnabled)
    val (favoritesList, otherList) = adjustedList.partition { it.favorite }
    val favorites = favoritesList.toMutableList()
    val favoritesWithEmpty = addEmptyPlaceholder(favorites, minimumEnabled)
    val favoriteSection = QuickAccessSection("Mis favoritos", favoritesWithEmpty)
    val groupedOtherList = groupByName(otherList)
    // Favorites also produce item-less headers for their types, so a type whose items are all
    // favorites still gets a header. distinctBy drops such a header when the non-favorites already
    // gave that type a section.
    val groupedFavoritesList = groupByName(favoritesList, true)
    val resultList = listOf(favoriteSection) + groupedOtherList + groupedFavoritesList
    // The first section with a given topic wins
    return resultList.distinctBy { it.topicName }
}

fun buildOtherGroups(
    quickAccessList: List<QuickAccessApiModel>,
    minimumEnabled: Int,
    grouped: Boolean
): List<QuickAccessSection> {
    if (!grouped)
        // Ungrouped, everything goes into a single Otros section with no adjustment.
        return listOf(QuickAccessSection("Otros", quickAccessList))
    val adjustedList = adjustFavoriteCount(quickAccessList, minimumEnabled)
    val (favoritesList, otherList) = adjustedList.partition { it.favorite }
    val favoriteSection = QuickAccessSection("Mis favoritos", addEmptyPlaceholder(favoritesList, minimumEnabled))
    val othersSection = QuickAccessSection("Otros", otherList)
    val favoritesAsOthers = favoritesList
        .map { it.copy(typeName = "Otros") }
    val groupedOtherList = groupByName(favoritesAsOthers, true)
    val resultList = listOf(favoriteSection, othersSection) + groupedOtherList
    return resultList.distinctBy { it.topicName }
}

fun hasMinimumEnabled(quickAccessList: List<QuickAccessApiModel>, minimumEnabled: Int): Boolean {
    // Counts every favorite, the Empty placeholder included, unlike adjustFavoriteCount.
    val enabledCount = quickAccessList.count { it.favorite }
    return enabledCount >= minimumEnabled
}

fun adjustFavoriteCount(
    quickAccess: List<QuickAccessApiModel>, minimumEnabled: Int
): List<QuickAccessApiModel> {
    val (favorites, others) = quickAccess.partition { it.favorite }
    // Empty placeholders are not counted, so a list padded by addEmptyPlaceholder still counts as
    // below the minimum.
    val favoriteCount = favorites.count { it.favorite && it.typeName != "Empty" }
    // At or above the minimum, no other item may become a favorite; below it, every non-favorite
    // may. For example, a minimum of 4 with 4 real favorites locks all the rest. Either way,
    // favorites come first in the result.
    return if (favoriteCount >= minimumEnabled) {
        favorites + others.map { it.copy(canBeFavourite = false) }
    } else {
        favorites + others.map { it.copy(canBeFavourite = true) }
    }
}

fun addEmptyPlaceholder(
    favList: List<QuickAccessApiModel>, minimumEnabled: Int
): List<QuickAccessApiModel> {
    var favorites = favList
    // Adds one placeholder however many slots are missing. It goes after the editable favorites
    // and before the non-editable ones, and its position is the favorites count, for example 3
    // when there are three favorites.
    if (favorites.size < minimumEnabled) {
        val (editable, nonEditable) = favorites.partition { it.editable }
        val emptySlot = QuickAccessApiModel(
            id = 999, name = "",
            link = "",
            favorite = true,
            editable = false,
            position = favorites.size,
            isNew = false,
            flow = "5",
            typeName = "Empty",
            type = "",
            redirectionType = Type.UNKNOWN,
            canBeFavourite = false,
        )
        favorites = editable + emptySlot + nonEditable
    }
    return favorites
}

fun getIconUrl(enabled: Boolean, quickAccessApiModel: QuickAccessApiModel): String? {
    if (enabled) {
        // Yields null when the item has no icon or no URL for that state.
        return quickAccessApiModel.icon?.enabled ?: null
    } else {
        return quickAccessApiModel.icon?.disabled ?: null
    }
}

fun getLabelResId(enabled: Boolean): Int {
    return if (enabled) {
        DrawableIds.labelEnabled
    } else {
        DrawableIds.labelDisabled
    }
}

suspend fun performQuickAccessElementClick(
    context: Context,
    postLogin: PostLogin,
    model: QuickAccessApiModel,
    accountUIState: AccountUIState,
    onClick: ((QuickAccessApiModel) -> Unit)? = null
) {
    var link: String? = model.link
    var flow = model.flow
    val linkManager = LinkManager(postLogin)
    val redirectionType = model.redirectionType
    // Navigation is delegated using the model's link, flow and redirection type. onClick runs with
    // the same model only after handleAction returns.
    BannerActionHandler.handleAction(
        context,
        link,
        flow,
        linkManager,
        accountUIState,
        redirectionType
    )
    if (onClick != null) onClick(model)
}

fun copyList(quickAccessList: List<QuickAccessApiModel>): List<QuickAccessApiModel> {
    // Returns a new list holding the same item references, so adding to or removing from the copy
    // leaves the input unchanged.
    return quickAccessList.toMutableList()
}

/**
 * Appends the More tile in place and returns the same list. createStyle gives this tile its own
 * style, and groupByName never makes a section for the More type.
 */
fun addMoreItem(quickAccessList: MutableList<QuickAccessApiModel>): MutableList<QuickAccessApiModel> {
    quickAccessList.add(
        QuickAccessApiModel(
            id = 998,
            name = "Más\nopciones",
            link = "",
            favorite = true,
            editable = true,
            position = 4,
            isNew = false,
            flow = "9",
            typeName = "More",
            type = "",
            redirectionType = Type.UNKNOWN
        )
    )
    return quickAccessList
}
