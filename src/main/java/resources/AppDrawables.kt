package resources

/** The pass images that the extras purchase screens show, by the pass's category. */
object AppDrawables {
    val pass_social: Int get() = R.drawable.ic_ticket_pass_social
    val pass_tethering: Int get() = R.drawable.ic_ticket_pass_data_tethering
    val pass_flow: Int get() = R.drawable.ic_ticket_pass_flow
}
