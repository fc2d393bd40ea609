package unnamed

import com.android.billingclient.api.BillingClient.BillingProgram

/** A billing choice a request can ask for, with its billing program number. */
enum class BillingChoiceType(@JvmField val program: Int) {
    Unspecified(0),
    BillingChoice(BillingProgram.BILLING_CHOICE),
    ExternalContentLink(BillingProgram.EXTERNAL_CONTENT_LINK),
    ExternalOffer(BillingProgram.EXTERNAL_OFFER),
}
