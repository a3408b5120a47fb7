/*
 * Describes a transactional error screen through integer title, subtitle and description values
 * plus optional flow, section and action labels, and serializes itself to a Parcel by hand.
 * writeToParcel and createFromParcel form one wire format: every field is written and read in the
 * same sequence, with booleans as 0/1 ints and the nullable subtitle preceded by a presence flag.
 * Adding or reordering a field means changing both methods in step.
 */
package app.error

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import app.viewmodel.UiState

data class TransactionalErrorModel(
    val errorTitle: Int,
    val errorSubtitle: Int? = null,
    val errorDescription: Int,
    val errorResponse: UiState<*>?,
    val showSubtitle: Boolean,
    val flow: String?,
    val section: String?,
    val action: String? = null,
    val buttonLabel: String? = null,
    val subFlow: String? = null,
    val useActionOnBackPress: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The text starts with GenericTransactionalErrorModel rather than the class name, so logs show
     * that label.
     */
    override fun toString(): String {
        return "GenericTransactionalErrorModel(errorTitle=$errorTitle, " +
                "errorSubtitle=$errorSubtitle, " +
                "errorDescription=$errorDescription, " +
                "errorResponse=$errorResponse, " +
                "showSubtitle=$showSubtitle, " +
                "flow=$flow, " +
                "section=$section, " +
                "action=$action, " +
                "buttonLabel=$buttonLabel, " +
                "subFlow=$subFlow, " +
                "useActionOnBackPress=$useActionOnBackPress)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(errorTitle)

            // A leading 0/1 marks whether the optional subtitle follows
            if (errorSubtitle == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // For example, a subtitle of 42 is written as 1 then 42, while null writes only 0,
                // so the reader consumes one or two ints.
                writeInt(errorSubtitle)
            }

            writeInt(errorDescription)
            writeParcelable(errorResponse, flags)
            writeInt(if (showSubtitle) 1 else 0)
            writeString(flow)
            writeString(section)
            writeString(action)
            writeString(buttonLabel)
            writeString(subFlow)
            writeInt(if (useActionOnBackPress) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Creator<TransactionalErrorModel> =
            object : Creator<TransactionalErrorModel> {
                override fun createFromParcel(parcel: Parcel): TransactionalErrorModel {
                    // The local names below do not match the fields; values are mapped by
                    // position, so factory holds errorTitle, errorMessage holds errorSubtitle and
                    // errorTitle holds errorDescription.
                    val factory = parcel.readInt()
                    val isNullable1 = parcel.readInt()
                    val hasNullable1 = isNullable1 != 0

                    // The subtitle int is read only when the flag was nonzero, mirroring the
                    // writer, so a null subtitle consumes no extra int.
                    val errorMessage = if (hasNullable1) {
                        parcel.readInt()
                    } else {
                        null
                    }

                    val errorTitle = parcel.readInt()
                    val errorReason = parcel.readParcelable<UiState<*>>(TransactionalErrorModel::class.java.classLoader)
                    val errorReasonRequired = parcel.readInt()
                    val errorRequired = errorReasonRequired != 0
                    // These five strings map in order to flow, section, action, buttonLabel and
                    // subFlow, and canRetry becomes useActionOnBackPress.
                    val screenName = parcel.readString()
                    val viewName = parcel.readString()
                    val buttonLabel = parcel.readString()
                    val labelAccount = parcel.readString()
                    val labelProduct = parcel.readString()
                    val canRetryInt = parcel.readInt()
                    val canRetry = canRetryInt != 0

                    // Arguments are positional in constructor order, so their order here carries
                    // the mapping.
                    return TransactionalErrorModel(
                        factory,
                        errorMessage,
                        errorTitle,
                        errorReason,
                        errorRequired,
                        screenName,
                        viewName,
                        buttonLabel,
                        labelAccount,
                        labelProduct,
                        canRetry
                    )

                }

                override fun newArray(size: Int): Array<TransactionalErrorModel?> =
                    arrayOfNulls(size)

            }
    }

}
