/*
 * Builds the account menu by taking a fixed catalogue of menu items and keeping only those whose
 * accepted service types, data sources and client types contain the caller's values; one path also
 * checks a market string. Each public menu path runs that eligibility filter first and then
 * filterByFeatureFlags, which drops items whose matching flag in the holder is true.
 * getFilteredMenuItems narrows the result to a fixed subset and swaps one title, while the logout
 * entry is built apart from the catalogue. The object keeps no state and rebuilds the catalogue on
 * every call, so results depend only on the arguments. It also offers length and pattern checks
 * for a text value.
 */
package telecom.myaccount.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.res.DrawableIds
import app.res.StringResourceIds
import app.validation.InputPatterns
import com.zendalix.mobile.commons.api.model.ClientType
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType

object MyAccountMenuProvider {

    /**
     * Works like getAvailableMenuItems but also requires the market string to appear in an item's
     * mobileMarketList. The comparison is an exact string match, so any difference in case or
     * spacing excludes the item.
     */
    fun getMarketMenuItems(
        serviceType: ServiceType,
        dataSource: DataSourceType,
        clientType: ClientType,
        market: String,
        myAccountFeatureFlagHolder: MyAccountFeatureFlagHolder,
    ): List<MyAccountMenuItem> {
        // All four checks must pass. For example, MOVING leaves mobileMarketList empty, so it
        // never survives this path. CATIT is dropped for ClientType.LEGAL_PERSON_SMB because its
        // client list holds only PHYSICAL_PERSON and UNKNOWN.
        val filteredItems = getAllMenuItems().filter { item ->
            item.acceptedServiceType.contains(serviceType) &&
                item.acceptedDataSource.contains(dataSource) &&
                item.mobileMarketList.contains(market) &&
                item.acceptedClientsType.contains(clientType)
        }

        // Flags are applied after eligibility, so a flag can only remove items and never adds one.
        return filterByFeatureFlags(filteredItems, myAccountFeatureFlagHolder)
    }

    fun getFilteredMenuItems(
        serviceType: ServiceType,
        dataSourceType: DataSourceType,
        clientType: ClientType,
        myAccountFeatureFlagHolder: MyAccountFeatureFlagHolder,
    ): List<MyAccountMenuItem> {
        // Starts from the same eligibility and flag filtering as the general menu, with no market
        // check.
        val availableMenuItems = getAvailableMenuItems(
            serviceType = serviceType,
            dataSourceType = dataSourceType,
            clientType = clientType,
            myAccountFeatureFlagHolder = myAccountFeatureFlagHolder,
        )

        // Keeps only the six listed ids, in catalogue order, so CATIT, MY_SIM and MOVING never
        // appear here even when they are eligible.
        return availableMenuItems
            .filter { item ->
                item.id in setOf(
                    MyAccountMenuId.PERSONAL_DATA,
                    MyAccountMenuId.SERVICE_ALIAS,
                    MyAccountMenuId.SAVED_CARDS,
                    MyAccountMenuId.AUTOMATIC_DEBIT,
                    MyAccountMenuId.SECURITY,
                    MyAccountMenuId.ACCOUNT_CANCELLATION,
                )
            }
            .map { item ->
                when (item.id) {
                    // Only in this menu does the cancellation entry take the alternative title;
                    // copy leaves every other field of the item unchanged.
                    MyAccountMenuId.ACCOUNT_CANCELLATION ->
                        item.copy(title = StringResourceIds.accountCancellationAltTitle)

                    else -> item
                }
            }
    }

    /**
     * This item is built outside getAllMenuItems, so none of the menu paths return it. Its service
     * type, data source and market lists stay empty, so passing it through those contains filters
     * would discard it.
     */
    fun getLogoutItem(): MyAccountMenuItem {
        return MyAccountMenuItem(
            title = StringResourceIds.logoutTitle,
            icon = app.res.DrawableIds.logoutIcon,
            id = MyAccountMenuId.LOGOUT,
            acceptedClientsType =
                listOf(
                    ClientType.PHYSICAL_PERSON,
                    ClientType.PHYSICAL_PERSON_SMB,
                    ClientType.LEGAL_PERSON_SMB,
                    ClientType.UNKNOWN,
                ),
        )
    }

    /**
     * Keeps items whose service type, data source and client type lists contain the given values.
     * Market is ignored here, so MOVING can appear for a HOME service even though it has no market
     * list.
     */
    fun getAvailableMenuItems(
        serviceType: ServiceType,
        dataSourceType: DataSourceType,
        clientType: ClientType,
        myAccountFeatureFlagHolder: MyAccountFeatureFlagHolder,
    ): List<MyAccountMenuItem> {
        val filteredItems = getAllMenuItems().filter { item ->
            item.acceptedServiceType.contains(serviceType) &&
                item.acceptedDataSource.contains(dataSourceType) &&
                item.acceptedClientsType.contains(clientType)
        }

        // When nothing matches, the result is an empty list and the flag step has nothing to
        // remove.
        return filterByFeatureFlags(filteredItems, myAccountFeatureFlagHolder)
    }

    /**
     * The whole result comes from InputPatterns.namePattern; length is checked separately by the
     * two methods below, so callers must combine all three.
     */
    fun isValidValue(value: String): Boolean {
        return InputPatterns.namePattern.matches(value)
    }

    /**
     * The upper bound is inclusive: a 15-character value passes and a 16-character one fails.
     */
    fun isValidMaxLength(value: String): Boolean {
        return value.length <= 15
    }

    /**
     * The lower bound is inclusive: "abc" passes while "ab" and the empty string fail. Together
     * with isValidMaxLength, the accepted length range is 3 to 15.
     */
    fun isValidMinLength(value: String): Boolean {
        return value.length >= 3
    }

    /**
     * Removes every item for which isItemEnabled returns true, that is, every item whose flag in
     * the holder is set.
     */
    fun filterByFeatureFlags(
        items: List<MyAccountMenuItem>,
        myAccountFeatureFlagHolder: MyAccountFeatureFlagHolder,
    ): List<MyAccountMenuItem> {
        // For example, a holder with isSavedCardsDisabled = true and defaults elsewhere removes
        // only SAVED_CARDS. A holder built with no arguments removes nothing.
        return items.filterNot { item ->
            isItemEnabled(item, myAccountFeatureFlagHolder)
        }
    }

    // Returns true when the item's feature is disabled and must be hidden
    fun isItemEnabled(
        item: MyAccountMenuItem,
        myAccountFeatureFlagHolder: MyAccountFeatureFlagHolder,
    ): Boolean {
        // Ids without a branch here fall to false and are never removed by flags. These are
        // PERSONAL_DATA, SERVICE_ALIAS, ACCOUNT_CANCELLATION and LOGOUT.
        return when (item.id) {
            MyAccountMenuId.SAVED_CARDS -> myAccountFeatureFlagHolder.isSavedCardsDisabled
            MyAccountMenuId.MOVING -> myAccountFeatureFlagHolder.isMovingDisabled
            MyAccountMenuId.CATIT -> myAccountFeatureFlagHolder.isCatitDisabled
            MyAccountMenuId.MY_SIM -> myAccountFeatureFlagHolder.isMySimDisabled
            MyAccountMenuId.AUTOMATIC_DEBIT -> myAccountFeatureFlagHolder.isAutoDebitDisabled
            MyAccountMenuId.SECURITY -> myAccountFeatureFlagHolder.isSecurityDisabled
            else -> false
        }
    }

    /**
     * Returns a new list on each call. Its order becomes the order of every menu path, because
     * filter, filterNot and map keep relative order. Each item's lists act as whitelists checked
     * with contains.
     */
    @Suppress("MagicNumber")
    fun getAllMenuItems(): List<MyAccountMenuItem> {
        return listOf(
            MyAccountMenuItem(
                title = StringResourceIds.personalDataTitle,
                icon = app.res.DrawableIds.personalDataIcon,
                id = MyAccountMenuId.PERSONAL_DATA,
                acceptedServiceType = listOf(
                    ServiceType.MOBILE,
                    ServiceType.HOME,
                    ServiceType.COPPER,
                    ServiceType.FWA,
                ),
                acceptedDataSource = listOf(
                    DataSourceType.SALESFORCE,
                    DataSourceType.TA,
                    DataSourceType.OPEN,
                ),
                mobileMarketList = listOf(
                    "pospago",
                    "abono",
                    "prepago",
                ),
                acceptedClientsType =
                    listOf(
                        ClientType.PHYSICAL_PERSON,
                        ClientType.PHYSICAL_PERSON_SMB,
                        ClientType.LEGAL_PERSON_SMB,
                        ClientType.UNKNOWN,
                    ),
            ),

            // Service alias
            MyAccountMenuItem(
                title = StringResourceIds.serviceAliasTitle,
                icon = app.res.DrawableIds.serviceAliasIcon,
                id = MyAccountMenuId.SERVICE_ALIAS,
                acceptedServiceType = listOf(
                    ServiceType.MOBILE,
                    ServiceType.HOME,
                    ServiceType.COPPER,
                    ServiceType.FWA,
                ),
                acceptedDataSource = listOf(
                    DataSourceType.SALESFORCE,
                    DataSourceType.TA,
                    DataSourceType.OPEN,
                ),
                mobileMarketList = listOf(
                    "pospago",
                    "abono",
                    "prepago",
                ),
                acceptedClientsType =
                    listOf(
                        ClientType.PHYSICAL_PERSON,
                        ClientType.PHYSICAL_PERSON_SMB,
                        ClientType.LEGAL_PERSON_SMB,
                        ClientType.UNKNOWN,
                    ),
            ),

            // Saved cards
            MyAccountMenuItem(
                title = StringResourceIds.savedCardsTitle,
                icon = app.res.DrawableIds.savedCardsIcon,
                id = MyAccountMenuId.SAVED_CARDS,
                acceptedServiceType = listOf(
                    ServiceType.MOBILE,
                    ServiceType.HOME,
                    ServiceType.FWA,
                ),
                acceptedDataSource = listOf(
                    DataSourceType.SALESFORCE,
                ),
                mobileMarketList = listOf(
                    "pospago",
                    "abono",
                    "prepago",
                ),
                acceptedClientsType =
                    listOf(
                        ClientType.PHYSICAL_PERSON,
                        ClientType.PHYSICAL_PERSON_SMB,
                        ClientType.LEGAL_PERSON_SMB,
                        ClientType.UNKNOWN,
                    ),
            ),

            // Automatic debit
            MyAccountMenuItem(
                title = StringResourceIds.automaticDebitTitle,
                icon =
                    app.res.DrawableIds.automaticDebitIcon,
                id = MyAccountMenuId.AUTOMATIC_DEBIT,
                acceptedServiceType = listOf(
                    ServiceType.MOBILE,
                    ServiceType.HOME,
                    ServiceType.FWA,
                ),
                acceptedDataSource = listOf(
                    DataSourceType.SALESFORCE,
                ),
                mobileMarketList = listOf(
                    "pospago",
                    "abono",
                ),
                acceptedClientsType =
                    listOf(
                        ClientType.PHYSICAL_PERSON,
                        ClientType.PHYSICAL_PERSON_SMB,
                        ClientType.LEGAL_PERSON_SMB,
                        ClientType.UNKNOWN,
                    ),
            ),
            // CATIT
            MyAccountMenuItem(
                title = StringResourceIds.catitTitle,
                icon = app.res.DrawableIds.catitIcon,
                id = MyAccountMenuId.CATIT,
                acceptedServiceType = listOf(
                    ServiceType.MOBILE,
                    ServiceType.HOME,
                    ServiceType.FWA,
                ),
                acceptedDataSource = listOf(
                    DataSourceType.SALESFORCE,
                ),
                mobileMarketList = listOf(
                    "pospago",
                    "abono",
                ),
                acceptedClientsType =
                    listOf(
                        ClientType.PHYSICAL_PERSON,
                        ClientType.UNKNOWN,
                    ),
            ),
            // My Sim
            MyAccountMenuItem(
                title = StringResourceIds.mySimTitle,
                icon = app.res.DrawableIds.mySimIcon,
                id = MyAccountMenuId.MY_SIM,
                acceptedServiceType = listOf(
                    ServiceType.MOBILE,
                ),
                acceptedDataSource = listOf(
                    DataSourceType.SALESFORCE,
                    DataSourceType.OPEN,
                ),
                mobileMarketList = listOf(
                    "pospago",
                    "abono",
                    "prepago",
                ),
                acceptedClientsType =
                    listOf(
                        ClientType.PHYSICAL_PERSON,
                        ClientType.UNKNOWN,
                    ),
            ),
            // Moving

            MyAccountMenuItem(
                title = StringResourceIds.movingTitle,
                icon = app.res.DrawableIds.movingIcon,
                id = MyAccountMenuId.MOVING,
                acceptedServiceType = listOf(
                    ServiceType.HOME,
                ),
                acceptedDataSource = listOf(DataSourceType.SALESFORCE, DataSourceType.OPEN),
                acceptedClientsType = listOf(
                    ClientType.PHYSICAL_PERSON,
                    ClientType.PHYSICAL_PERSON_SMB,
                    ClientType.LEGAL_PERSON_SMB,
                    ClientType.UNKNOWN,
                ),
            ),

            MyAccountMenuItem(
                title = StringResourceIds.securityTitle,
                icon = app.res.DrawableIds.securityIcon,
                id = MyAccountMenuId.SECURITY,
                acceptedServiceType = listOf(
                    ServiceType.MOBILE,
                    ServiceType.HOME,
                    ServiceType.COPPER,
                    ServiceType.FWA,
                ),
                acceptedDataSource = listOf(
                    DataSourceType.SALESFORCE,
                    DataSourceType.TA,
                    DataSourceType.OPEN,
                ),
                mobileMarketList = listOf(
                    "pospago",
                    "abono",
                    "prepago",
                ),
                acceptedClientsType =
                    listOf(
                        ClientType.PHYSICAL_PERSON,
                        ClientType.PHYSICAL_PERSON_SMB,
                        ClientType.LEGAL_PERSON_SMB,
                        ClientType.UNKNOWN,
                    ),
            ),
            MyAccountMenuItem(
                title = StringResourceIds.accountCancellationTitle,
                icon = app.res.DrawableIds.accountCancellationIcon,
                id = MyAccountMenuId.ACCOUNT_CANCELLATION,
                acceptedServiceType = listOf(
                    ServiceType.MOBILE,
                    ServiceType.HOME,
                    ServiceType.COPPER,
                    ServiceType.FWA,
                ),
                acceptedDataSource = listOf(
                    DataSourceType.SALESFORCE,
                    DataSourceType.TA,
                    DataSourceType.OPEN,
                ),
                mobileMarketList = listOf(
                    "pospago",
                    "abono",
                    "prepago",
                ),
                acceptedClientsType =
                    listOf(
                        ClientType.PHYSICAL_PERSON,
                        ClientType.PHYSICAL_PERSON_SMB,
                        ClientType.LEGAL_PERSON_SMB,
                        ClientType.UNKNOWN,
                    ),
            ),
        )
    }

    /**
     * Both isItemEnabled and getFilteredMenuItems branch on these values. A new entry must be
     * added there if it should be flag-controlled or appear in the filtered menu.
     */
    enum class MyAccountMenuId {
        PERSONAL_DATA,
        SERVICE_ALIAS,
        SAVED_CARDS,
        AUTOMATIC_DEBIT,

        CATIT,
        SECURITY,
        MY_SIM,
        MOVING,
        LOGOUT,
        ACCOUNT_CANCELLATION,
    }

    /**
     * A flag set to true hides the matching item. All flags default to false, so a holder built
     * with no arguments hides nothing.
     */
    data class MyAccountFeatureFlagHolder(
        val isSavedCardsDisabled: Boolean = false,
        val isMovingDisabled: Boolean = false,
        val isCatitDisabled: Boolean = false,
        val isMySimDisabled: Boolean = false,
        val isAutoDebitDisabled: Boolean = false,
        val isSecurityDisabled: Boolean = false,
    )

    /**
     * title and icon hold Android string and drawable resource ids, and the annotations let lint
     * check them. The list fields default to empty, and because eligibility uses contains, an
     * empty list excludes the item from any filter that reads that list.
     */
    data class MyAccountMenuItem(
        @get:StringRes
        val title: Int,
        @get:DrawableRes
        val icon: Int,
        val id: MyAccountMenuId,
        val acceptedServiceType: List<ServiceType> = emptyList(),
        val acceptedDataSource: List<DataSourceType> = emptyList(),
        val mobileMarketList: List<String> = emptyList(),
        val flagInFeature: String? = null,
        val acceptedClientsType: List<ClientType>,
    )
}
