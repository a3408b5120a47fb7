package ui

import app.R

/**
 * The RechargeList style attributes that RechargeAdapter reads: the styleable and the index of
 * each attribute in it.
 */
object AttrIds {
    val attrsTextSize: IntArray get() = R.styleable.RechargeList
    val unsetState: Int get() = R.styleable.RechargeList_rl_striped
    val stateOne: Int get() = R.styleable.RechargeList_rl_textColor
    val stateTwo: Int get() = R.styleable.RechargeList_rl_lessColor
    val stateThree: Int get() = R.styleable.RechargeList_rl_plusColor
    val stateFour: Int get() = R.styleable.RechargeList_rl_background
    val stateFive: Int get() = R.styleable.RechargeList_rl_altBackground
    val stateSix: Int get() = R.styleable.RechargeList_rl_titleColor
}
