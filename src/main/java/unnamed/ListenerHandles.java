/*
 * Bundles six billing-related listener references into one immutable value that is set once in the
 * constructor and never changed. Equality is decided by the identity of each reference. The hash
 * code, by contrast, is built from each listener's own hashCode, so every field must be non-null
 * before the object is hashed.
 */
package unnamed;

public final class ListenerHandles {
    public final PurchaseUpdateListener purchaseUpdate;
    public final PurchaseErrorListener purchaseError;
    public final UserChoiceListener userChoiceBilling;
    public final DeveloperBillingListener developerProvidedBilling;
    public final SubscriptionBillingIssueListener subscriptionBillingIssue;
    public final ConnectionStateListener connectionState;

    public ListenerHandles(PurchaseUpdateListener purchaseUpdateListener, PurchaseErrorListener purchaseErrorListener, UserChoiceListener userChoiceBillingListener, DeveloperBillingListener developerProvidedBillingListener, SubscriptionBillingIssueListener subscriptionBillingIssueListener, ConnectionStateListener connectionStateListener) {
        super();
        this.purchaseUpdate = purchaseUpdateListener;
        this.purchaseError = purchaseErrorListener;
        this.userChoiceBilling = userChoiceBillingListener;
        this.developerProvidedBilling = developerProvidedBillingListener;
        this.subscriptionBillingIssue = subscriptionBillingIssueListener;
        this.connectionState = connectionStateListener;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Anything that is not a ListenerHandles, including null, becomes null here and so
        // compares unequal.
        ListenerHandles listenerHandles = object instanceof ListenerHandles ? (ListenerHandles)object : null;
        if (listenerHandles == null) return false;
        // Fields are compared with != rather than equals, so two handles holding distinct but
        // equal listener objects are not equal.
        if (this.purchaseUpdate != listenerHandles.purchaseUpdate) return false;
        if (this.purchaseError != listenerHandles.purchaseError) return false;
        if (this.userChoiceBilling != listenerHandles.userChoiceBilling) return false;
        if (this.developerProvidedBilling != listenerHandles.developerProvidedBilling) return false;
        if (this.subscriptionBillingIssue != listenerHandles.subscriptionBillingIssue) return false;
        return this.connectionState == listenerHandles.connectionState;
    }

    @Override
    public int hashCode() {
        // Folds the six hashes with multiplier 31 and lets int overflow wrap. If every hash is 1,
        // the steps give 31, 992, 30783, 954304 and 29583455, and the method returns 29583456. A
        // null field throws NullPointerException here.
        int n = this.purchaseUpdate.hashCode() * 31;
        n = (n + this.purchaseError.hashCode()) * 31;
        n = (n + this.userChoiceBilling.hashCode()) * 31;
        n = (n + this.developerProvidedBilling.hashCode()) * 31;
        n = (n + this.subscriptionBillingIssue.hashCode()) * 31;
        return n + this.connectionState.hashCode();
    }

    @Override
    public String toString() {
        // A null listener prints as "null" through string concatenation rather than failing.
        return "ListenerHandles(purchaseUpdate=" + this.purchaseUpdate + ", purchaseError=" + this.purchaseError + ", userChoiceBilling=" + this.userChoiceBilling + ", developerProvidedBilling=" + this.developerProvidedBilling + ", subscriptionBillingIssue=" + this.subscriptionBillingIssue + ", connectionState=" + this.connectionState + ")";
    }
}
