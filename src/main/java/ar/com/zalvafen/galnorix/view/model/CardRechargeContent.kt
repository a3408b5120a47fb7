package ar.com.zalvafen.galnorix.view.model

import app.format.money.MoneyFormatter

import ar.com.zalvafen.galnorix.api.model.CardRechargeOption

import com.zendalix.mobile.commons.api.model.Money

import java.math.BigDecimal

/**
 * The content of card recharge page UI.
 */
data class CardRechargeContent(
    val bestRechargeOptions: List<CardRechargeOption> = emptyList(),
    val rechargeOptions: List<CardRechargeOption> = emptyList(),
    val sosBanner: AmountContent? = null,
    val credit: AmountContent = AmountContent("$0"),
    val sosDebt: Money = MoneyFormatter.instance.toMoney(BigDecimal(0))
)
