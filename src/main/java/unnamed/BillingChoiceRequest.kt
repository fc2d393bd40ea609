package unnamed

/** A billing choice information request: the choice asked about (a). */
class BillingChoiceRequest(@JvmField val a: BillingChoiceType)
