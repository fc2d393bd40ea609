/*
 * Runs one of two suspend bodies against a shared BillingConnection, chosen by variant. Variant 0
 * opens the Play Store subscription management page for a DeepLinkRequest. Variant 1 tears the
 * billing connection down and reports whether teardown finished without an exception. create makes
 * a fresh copy with the same variant and stores the receiver in value. invoke calls create and
 * then runs invokeSuspend at once.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EndConnectionCoroutine extends SuspendBlock implements Function2 {
    /**
     * Receiver captured by create. It is a DeepLinkRequest for variant 0 and a TaskScope
     * otherwise.
     */
    public Object value;
    public final int variant;
    public final BillingConnection connection;

    public EndConnectionCoroutine(BillingConnection connection, SuspendContinuation completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.connection = connection;
    }

    @Override
    public final SuspendContinuation create(Object request, SuspendContinuation completion) {
        // Any variant other than 0 yields a copy with variant 1.
        switch (this.variant) {
            case 0: {
                EndConnectionCoroutine coroutine = new EndConnectionCoroutine(this.connection, completion, 0);
                coroutine.value = request;
                return coroutine;
            }
            default: {
                EndConnectionCoroutine coroutine = new EndConnectionCoroutine(this.connection, completion, 1);
                coroutine.value = request;
                return coroutine;
            }
        }
    }

    @Override
    public final Object invoke(Object receiver, Object arg) {
        switch (this.variant) {
            case 0: {
                // This instance acts only as a template. The coroutine that actually runs is the
                // new one bound to the receiver.
                return ((EndConnectionCoroutine) create((DeepLinkRequest) receiver, (SuspendContinuation) arg)).invokeSuspend(Unit.INSTANCE);
            }
            default: {
                return ((EndConnectionCoroutine) create((TaskScope) receiver, (SuspendContinuation) arg)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.variant) {
            case 0: {
                Context context = this.connection.context;
                DeepLinkRequest request = (DeepLinkRequest) this.value;
                // A failed resume result is rethrown before any work starts.
                ResultUtils.throwOnFailure(result);
                // Either a null request or a missing packageName falls back to the app's own
                // package.
                String packageName = request != null ? request.packageName : null;
                if (packageName == null) {
                    packageName = context.getPackageName();
                }
                String sku = request != null ? request.sku : null;
                Uri deepLink;
                // A null or blank sku gives a package-only URL. Otherwise both are included; for
                // example, sku "gold" and package "app.pkg" produce
                // "...subscriptions?sku=gold&package=app.pkg".
                if (sku == null || StringUtils.isBlank(sku)) {
                    deepLink = Uri.parse("https://play.google.com/store/account/subscriptions?package=" + packageName);
                } else {
                    deepLink = Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + sku + "&package=" + packageName);
                }
                Intent intent = new Intent("android.intent.action.VIEW", deepLink);
                // The value equals Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when
                // startActivity is called from a Context that is not an Activity.
                intent.addFlags(268435456);
                // A RuntimeException from startActivity becomes a SubscriptionPageException
                // carrying only the original message.
                try {
                    context.startActivity(intent);
                } catch (RuntimeException error) {
                    throw new SubscriptionPageException(Texts.concat("Failed to open the subscription management page: ", error.getMessage()));
                }
                return Unit.INSTANCE;
            }
            default: {
                TaskScope scope = (TaskScope) this.value;
                ResultUtils.throwOnFailure(result);
                BillingConnection connection = this.connection;
                Object outcome = null;
                try {
                    BillingClient client;
                    PendingConnection pendingConnection;
                    PendingRequest pendingPurchaseLocal;
                    ArrayList callbacks;
                    // All shared connection state is read and reset inside one lock. Other threads
                    // therefore never see a half-ended connection: the client is taken, pending
                    // work is detached, the state becomes DISCONNECTED, and queued handler
                    // messages for the token are removed.
                    synchronized (connection.lock) {
                        connection.generation += 1L;
                        client = connection.takeClient(null);
                        pendingConnection = connection.pendingConnection;
                        connection.pendingConnection = null;
                        connection.pendingRetry = null;
                        connection.connectionState = ConnectionStates.DISCONNECTED;
                        connection.pendingCallbacks.clear();
                        pendingPurchaseLocal = connection.pendingPurchase;
                        connection.pendingPurchase = null;
                        ((Handler) connection.mainHandler.getValue()).removeCallbacksAndMessages(connection.handlerToken);
                        // Callbacks are collected under the lock and only run after it is
                        // released.
                        callbacks = connection.scheduler.dispatch(null, new ModuleInitializer(0));
                    }

                    // Running them here keeps callback code from executing while connection.lock
                    // is held.
                    for (Supplier0 callback : (ArrayList<Supplier0>) callbacks) {
                        callback.invoke();
                    }

                    // Release anyone waiting on the pending connection.
                    if (pendingConnection != null) {
                        // FALSE tells whoever waits on the pending connection that it will not be
                        // established.
                        CompletionSignal job = pendingConnection.job;
                        if (job != null) {
                            job.complete(Boolean.FALSE);
                        }
                    }

                    // The exception is built unconditionally but is used only when a purchase
                    // request was pending.
                    BillingException cancellation = new BillingClientException("Billing connection ended while a purchase request was in progress");
                    if (pendingPurchaseLocal != null) {
                        // The purchase's first sku is attached as the exception's debugMessage.
                        String sku = (String) ListUtils.first(pendingPurchaseLocal.skus);
                        cancellation.debugMessage = sku;
                        // The pending purchase learns of the cancellation twice: its resumable
                        // receives the exception, and its callback receives a ResultBox holding a
                        // CaughtFailure.
                        pendingPurchaseLocal.resumable.resumeWithException(cancellation);
                        Function1 onResult = pendingPurchaseLocal.callback;
                        CaughtFailure failure = new CaughtFailure(cancellation);
                        onResult.invoke(new ResultBox(failure));
                    }

                    // With no client there is nothing to end, and outcome stays null.
                    if (client != null) {
                        client.endConnection();
                        outcome = Unit.INSTANCE;
                    }
                } catch (Throwable error) {
                    outcome = new CaughtFailure(error);
                }

                // Any Throwable above was captured in outcome rather than propagated. The result
                // is TRUE only when ResultBox.exceptionOf finds no exception in outcome.
                boolean cleaned = ResultBox.exceptionOf(outcome) == null;
                return cleaned ? Boolean.TRUE : Boolean.FALSE;
            }
        }
    }
}
