package unnamed

/** A purchase as the billing layer hands it to listeners; BillingIssueData is the one kind. */
interface BillingIssueEvent

typealias PurchaseData = BillingIssueEvent
typealias PurchaseRecord = BillingIssueEvent
