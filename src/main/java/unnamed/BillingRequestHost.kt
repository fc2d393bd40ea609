package unnamed

import android.app.Activity

/** Where a purchase flow is shown; null when no activity is there. */
class BillingRequestHost(@JvmField val activity: Activity?)
