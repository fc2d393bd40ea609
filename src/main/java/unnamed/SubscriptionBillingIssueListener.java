/*
 * Forwards each subscription billing issue from the OpenIAP listener to ConnectionEvents.dispatch
 * as a "subscription-billing-issue" event carrying the event's payload map. The session, scope,
 * processing flag and pending queue come from the constructor and are passed through on every
 * call. Listeners built with the same flag and queue therefore share them.
 */
package unnamed;

import dev.hyo.openiap.listener.OpenIapSubscriptionBillingIssueListener;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SubscriptionBillingIssueListener implements OpenIapSubscriptionBillingIssueListener {
    public final ConnectionSession eventSink;
    public final TaskScope scope;
    public final AtomicBoolean processing;
    public final ConcurrentLinkedQueue pendingEvents;

    public SubscriptionBillingIssueListener(ConnectionSession eventSink, TaskScope scope, AtomicBoolean processing, ConcurrentLinkedQueue pendingEvents) {
        this.eventSink = eventSink;
        this.scope = scope;
        this.processing = processing;
        this.pendingEvents = pendingEvents;
    }

    @Override
    public final void onSubscriptionBillingIssue(BillingIssueEvent event) {
        // The cast requires every event to be a BillingIssueData; any other event throws
        // ClassCastException. The trailing message and code strings are handed to dispatch with
        // the payload.
        Map payload = ((BillingIssueData) event).payload();
        ConnectionEvents.dispatch(this.eventSink, this.scope, this.processing, this.pendingEvents, "subscription-billing-issue", payload, "Failed to process subscription billing issue", "SUBSCRIPTION_BILLING_ISSUE");
    }
}
