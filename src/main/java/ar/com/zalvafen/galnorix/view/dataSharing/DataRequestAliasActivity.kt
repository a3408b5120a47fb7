/*
 * Screen where the user types an alias for a data request before going on to confirmation.
 * createIntent packs five extras under keys built from the class name. onCreate puts the screen's
 * layout into the base container, and when onSessionSuccess gets a MobileService, initContent
 * checks the extras and fills in the header, the description and the alias field. The confirm
 * button turns on only while the alias is non-empty, and a click passes the alias and the extras,
 * read again from the intent, to DataRequestConfirmationActivity.
 */
package ar.com.zalvafen.galnorix.view.dataSharing

import model.MobileService
import viewmodel.DataRequestAliasViewModel
import resources.StringResources
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import text.StringText as StringSource
import databinding.ActivityDataRequestAliasBinding
import ar.com.zalvafen.galnorix.utils.HtmlUtils as HtmlFormatter
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import extensions.show
import session.CurrentSession
import message.MessageModel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

class DataRequestAliasActivity : LightBaseActivity() {

    /**
     * Set only in onCreate; every other method reads it, so touching it before onCreate has run
     * throws.
     */
    private lateinit var activityBinding: ActivityDataRequestAliasBinding

    /**
     * Built on first access instead of at construction, because buildViewModel calls getString on
     * the activity.
     */
    override val viewModel: DataRequestAliasViewModel by lazy {
        createViewModel(this)
    }


    override fun onSessionSuccess(currentSession: CurrentSession) {
        val service = currentSession.service
        // Any other kind of service, or none, goes straight to the error state.
        if (service is MobileService) {
            initContent(service)
        } else {
            showGenericError()
        }
    }


    private fun initContent(selectedMobileService: MobileService) {
        // Every extra except the destination name is required; otherwise the error state is shown
        if (intent.getStringExtra(requestAmountExtra)?.isBlank() != false ||
            intent.getStringExtra(requestUnitExtra)?.isBlank() != false ||
            intent.getStringExtra(destinationPhoneNumberExtra)?.isBlank() != false ||
            intent.getStringExtra(destinationSubscriberKeyExtra)?.isBlank() != false
        ) {
            // Reached when any of the four extras is missing, since null?.isBlank() gives null and
            // null != false is true, or when it is blank, such as an amount of " ".
            showGenericError()
        } else {
            showSelectedService(selectedMobileService)
            activityBinding.dataSharingAliasCardView.show()
            activityBinding.descriptionText.text = HtmlFormatter.fromHtml(
                getString(StringResources.data_request_alias_description)
            )

            activityBinding.aliasEditText.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Every change sets the button from the current text, so typing "a" turns it on
                // and deleting back to "" turns it off; an alias of only spaces still counts as
                // non-empty.
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    text?.let {
                        updateConfirmEnabled(text.isNotEmpty())
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            activityBinding.confirmButton.setOnClickListener {
                onConfirmClicked()
            }

            // Called only once the listeners are attached and only on the valid-extras path.
            viewModel.loadContent()
        }
    }


    private fun onConfirmClicked() {
        // Tracking runs before the values are read, so it happens on every click.
        viewModel.trackConfirmation()
        val alias = activityBinding.aliasEditText.text.toString()
        // orEmpty turns a missing extra into ""; the destination name gets no such default and is
        // passed on as null when absent.
        val amount = intent.getStringExtra(requestAmountExtra).orEmpty()
        val unit = intent.getStringExtra(requestUnitExtra).orEmpty()
        val destinationName = intent.getStringExtra(destinationNameExtra)
        val destinationPhoneNumber = intent.getStringExtra(destinationPhoneNumberExtra).orEmpty()
        val destinationSubscriberKey = intent.getStringExtra(destinationSubscriberKeyExtra).orEmpty()
        startActivity(
            DataRequestConfirmationActivity.newConfirmationIntent(
                this,
                alias,
                destinationName,
                destinationPhoneNumber,
                destinationSubscriberKey,
                amount,
                unit
            )
        )
    }

    private fun updateConfirmEnabled(isEnable: Boolean) {
        activityBinding.confirmButton.isEnabled = isEnable
    }

    private fun showSelectedService(selectedMobileService: MobileService) {
        setupHeader(
            MessageModel.MessageModelBuilder()
                .title(getString(StringResources.data_request_title))
                .serviceNumber(selectedMobileService.serviceId)
                .serviceLabel(selectedMobileService.alias)
                .serviceName(selectedMobileService.description).build()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is attached to the base activity's content container rather than set as the
        // whole content view.
        ActivityDataRequestAliasBinding.inflate(
            layoutInflater,
            baseBinding.contentContainer, true
        )
            .also { activityBinding = it }
    }

    companion object {

        /**
         * Each key is the class's simple name plus a suffix, e.g.
         * "DataRequestAliasActivity.requestAmount"; createIntent writes and the activity reads
         * through these same constants, so both sides stay in step.
         */
        private val destinationNameExtra =
            DataRequestAliasActivity::class.simpleName + ".destinationName"
        private val destinationPhoneNumberExtra =
            DataRequestAliasActivity::class.simpleName + ".destinationPhoneNumber"
        private val destinationSubscriberKeyExtra =
            DataRequestAliasActivity::class.simpleName + ".destinationSubscriberKey"
        private val requestAmountExtra =
            DataRequestAliasActivity::class.simpleName + ".requestAmount"
        private val requestUnitExtra = DataRequestAliasActivity::class.simpleName + ".requestUnit"

        private
        fun createViewModel(activity: DataRequestAliasActivity): DataRequestAliasViewModel {
            // ViewModelProvider reuses an instance already held in this activity's store, so
            // buildViewModel runs only when a new one must be created.
            val factoryMethod = { buildViewModel(activity) }
            val provider = ViewModelProvider(activity, ViewModelFactory(factoryMethod))
            return provider.get(DataRequestAliasViewModel::class.java)
        }

        private fun buildViewModel(activity: DataRequestAliasActivity): DataRequestAliasViewModel {
            // Gives the view model the title already resolved from resources, wrapped as
            // StringSource.
            val value = activity.getString(StringResources.data_request_title)
            return DataRequestAliasViewModel(StringSource(value))
        }

        fun createIntent(
            context: Context,
            destinationName: String,
            destinationPhoneNumber: String,
            destinationSubscriberKey: String,
            requestedAmount: String,
            requestedUnit: String
        ): Intent {
            // Every argument is non-null, yet initContent still sends blank amount, unit, phone
            // number or subscriber key to the error state; a blank destination name is allowed.
            return Intent(context, DataRequestAliasActivity::class.java).apply {
                putExtra(destinationNameExtra, destinationName)
                putExtra(destinationPhoneNumberExtra, destinationPhoneNumber)
                putExtra(destinationSubscriberKeyExtra, destinationSubscriberKey)
                putExtra(requestAmountExtra, requestedAmount)
                putExtra(requestUnitExtra, requestedUnit)
            }
        }
    }
}
