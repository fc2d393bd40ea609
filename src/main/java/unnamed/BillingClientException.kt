package unnamed

/** The billing client went away (ended or replaced) while a call still needed it. */
class BillingClientException(message: String?) : BillingException(message, "service-disconnected")
