package unnamed

/** A billing choice information request: the choice asked about. */
class BillingChoiceRequest(@JvmField val choice: BillingChoiceType)
