/*
 * Four coroutine bodies share this class, picked by lambdaId: 0 opens a file picker and returns
 * the chosen URI or URIs, 1 finishes a purchase through BillingManager, 2 runs a BillingTask on
 * the IO dispatcher, and any other id handles a purchase through PurchaseHandler and then clears
 * the matching pending purchase. invoke never runs the receiving instance. It builds a new one
 * with the same id and captured object, puts the call's arguments in firstArg and secondArg, and
 * starts it with invokeSuspend(Unit). Each body has a single suspension point, and label moves
 * from 0 to 1 just before it, so resuming at label 1 only checks the result and finishes.
 */
package unnamed

import android.net.Uri
import com.android.billingclient.api.BillingClient
import expo.modules.filesystem.PickFileOptions
import java.io.Serializable

/**
 * Several three-argument suspend lambdas share this class; [lambdaId] selects which one runs.
 */
class PurchaseCoroutine : SuspendLambdaBase, SuspendFunction3Base {
    @JvmField var label = 0
    /**
     * Holds the argument array for lambda 0, or the purchase or request host for the others,
     * across a suspension.
     */
    @JvmField var firstArg: Any? = null
    @JvmField val lambdaId: Int
    /**
     * The captured BillingManager or PurchaseHandler; lambda 0 reuses this slot to keep its
     * PickFileOptions while suspended.
     */
    @JvmField var capture: Any? = null
    /**
     * Holds the launcher ValueRef for lambda 0, otherwise the Boolean flag or request params; some
     * branches null it before suspending.
     */
    @JvmField var secondArg: Serializable? = null

    /**
     * Only lambda 0 is built this way; its captured value is the ValueRef that should hold the
     * file picker launcher.
     */
    constructor(continuation: CoroutineContinuation?, pickerHolder: ValueRef) : super(3, continuation) {
        lambdaId = 0
        secondArg = pickerHolder
    }

    constructor(id: Int, continuation: CoroutineContinuation?, capture: Any?) : super(3, continuation) {
        lambdaId = id
        this.capture = capture
    }

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (lambdaId) {
            0 -> {
                // Lambda 0 ignores its first argument; its options come from element 0 of the
                // array passed second.
                val args = second as Array<*>
                val continuation = third as CoroutineContinuation
                val coroutine = PurchaseCoroutine(continuation, secondArg as ValueRef)
                coroutine.firstArg = args
                return coroutine.invokeSuspend(Unit)
            }
            1 -> {
                val purchase = first as PurchaseRecord
                val flag = second as Boolean?
                val continuation = third as CoroutineContinuation
                val coroutine = PurchaseCoroutine(1, continuation, capture as BillingManager)
                coroutine.firstArg = purchase
                coroutine.secondArg = flag
                return coroutine.invokeSuspend(Unit)
            }
            2 -> {
                val host = first as BillingRequestHost
                val params = second as BillingRequestParams
                val continuation = third as CoroutineContinuation
                val coroutine = PurchaseCoroutine(2, continuation, capture as BillingManager)
                coroutine.firstArg = host
                coroutine.secondArg = params
                return coroutine.invokeSuspend(Unit)
            }
            else -> {
                val purchase = first as PurchaseRecord
                val flag = second as Boolean?
                val continuation = third as CoroutineContinuation
                val coroutine = PurchaseCoroutine(3, continuation, capture as PurchaseHandler)
                coroutine.firstArg = purchase
                coroutine.secondArg = flag
                return coroutine.invokeSuspend(Unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val suspended = CoroutineSignals.COROUTINE_SUSPENDED
        when (lambdaId) {
            0 -> {
                val args = firstArg as Array<*>
                val options: PickFileOptions?
                if (label != 0) {
                    if (label != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, the options saved before suspending are read back from capture.
                    options = capture as PickFileOptions?
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    options = args[0] as PickFileOptions?
                    val launcherRef = (secondArg as ValueRef).value
                    // A null launcher means it was never set; throwUninitialized reports
                    // "filePickerLauncher", and the NullPointerException follows in case that call
                    // returns.
                    if (launcherRef == null) {
                        PropertyChecks.throwUninitialized("filePickerLauncher")
                        throw NullPointerException()
                    }
                    val launcher = launcherRef as ResultLauncher
                    val uri: Uri? = options?.initialUri
                    // Without options the picker gets no initial URI, an empty MIME list and
                    // single selection.
                    val mimeTypes = options?.mimeTypes ?: EmptyItemList.INSTANCE
                    val multipleFiles = options?.multipleFiles ?: false
                    val input = FilePickerInput(uri, mimeTypes, multipleFiles, PickerMode.FILE)
                    // Options are saved before suspending so the resumed path knows whether
                    // multiple files were requested.
                    capture = options
                    label = 1
                    val launched = launcher.launch(input, this)
                    if (launched === suspended) {
                        return suspended
                    }
                    // When launch returns without suspending, its value is handled the same way as
                    // a resumed result.
                    outcome = launched
                }
                val pickResult = outcome as FilePickerResult
                var value: Any? = null
                if (pickResult is FilePickerResultSuccess) {
                    // A single pick yields only the first entry of the result list.
                    value = if (options?.multipleFiles == true) {
                        pickResult.uris
                    } else {
                        CollectionsExt.first(pickResult.uris)
                    }
                } else {
                    if (pickResult is FilePickerResultCancelled) {
                        // A cancelled pick becomes PickerException(3); any other result type goes
                        // to noMatch.
                        throw PickerException(3)
                    }
                    WhenBranches.noMatch()
                }
                return value
            }
            1 -> {
                val purchase = firstArg as PurchaseRecord
                val flag = secondArg as Boolean?
                if (label != 0) {
                    if (label != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val client: BillingClient? = (capture as BillingManager).billingClient
                    // Finishing a purchase needs a client that exists and reports ready; otherwise
                    // the shared notReady exception is thrown.
                    if (client == null || !client.isReady) {
                        throw BillingExceptions.notReady
                    }
                    // A null token is turned into an empty string, so the blank check below
                    // rejects it with the same message as a blank token.
                    var token: String? = (purchase as PurchaseRecordImpl).purchaseToken
                    if (token == null) {
                        token = ""
                    }
                    if (StringsExt.isBlank(token)) {
                        throw BillingException("Missing purchase token on purchase")
                    }
                    val manager = capture as BillingManager
                    // Only an explicit true asks to consume; for example, a null or false flag
                    // passes false.
                    val consume = flag == true
                    secondArg = null
                    label = 1
                    if (manager.finishPurchase(token, consume, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            2 -> {
                val host = firstArg as BillingRequestHost
                val params = secondArg as BillingRequestParams
                if (label != 0) {
                    // This body returns the withContext result directly; with an unexpected label
                    // it reports an illegal state and returns null.
                    if (label == 1) {
                        ResultChecks.throwOnFailure(outcome)
                    } else {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val manager = capture as BillingManager
                    label = 1
                    // withContext returns either the task's result or COROUTINE_SUSPENDED, and
                    // both are returned unchanged, so a suspension passes straight to the caller.
                    outcome = CoroutineBuilders.withContext(
                        IoDispatcher.INSTANCE,
                        BillingTask(manager, host, params, null, 14),
                        this
                    )
                }
                return outcome
            }
            else -> {
                val handler = capture as PurchaseHandler
                val purchase = firstArg as PurchaseRecord
                val flag = secondArg as Boolean?
                if (label != 0) {
                    if (label != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    // The purchase stays in firstArg across the suspension, because the
                    // pending-purchase check after resuming needs its identifier.
                    firstArg = purchase
                    secondArg = null
                    label = 1
                    if (PurchaseHandler.handlePurchase(handler, purchase, flag, this) === suspended) {
                        return suspended
                    }
                }
                // After the purchase is handled, pendingPurchase is updated by a compare-and-set
                // loop: it reads the current value, and swaps it for null only if its identifier
                // matches the handled purchase, otherwise it writes the same value back. For
                // example, pending "A" with handled "A" becomes null, while pending "B" stays "B".
                // If another thread changes the value in between, the loop retries.
                val pending = handler.pendingPurchase
                // Clear the pending purchase if it is the one just handled.
                while (true) {
                    val current = pending.readValue()
                    var next = current as PurchaseRecord?
                    if ((if (next != null) (next as PurchaseRecordImpl).identifier else null) ==
                        (purchase as PurchaseRecordImpl).identifier
                    ) {
                        next = null
                    }
                    if (pending.compareAndSet(current, next)) {
                        return Unit
                    }
                }
            }
        }
    }
}
