/*
 * Runs one of many suspend bodies inside a single continuation class. The fixed kind picks the
 * branch of invokeSuspend, and state records which suspension point a resume returns to. invoke
 * calls create to get a fresh copy with state 0, then runs invokeSuspend with Unit; later resumes
 * call invokeSuspend again with the awaited step's result. value and argument carry the inputs,
 * and some branches reuse value to keep an object alive across a suspension. Each branch returns
 * either its final result or COROUTINE_SUSPENDED, and in the second case the resumed call finishes
 * the work.
 */
package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import app.pelverex.pro.R
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.crypto.Cipher
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Several suspend lambda bodies merged into one class; [kind] selects the body that runs.
 */
@Suppress("UNCHECKED_CAST")
class CoroutineTask2 : SuspendLambda, Function2<Any?, Any?, Any?> {
    // Resume label of the state machine.
    @JvmField
    var state = 0

    /**
     * Chosen at construction and never changed afterwards. create copies it to each new instance,
     * except that kinds outside the listed sets become 27, which invokeSuspend handles in its
     * final else branch.
     */
    @JvmField
    val kind: Int

    // Value captured when the lambda was built.
    @JvmField
    val argument: Any?

    // Receiver of the lambda, or a value kept across a suspension.
    @JvmField
    var value: Any? = null

    /**
     * Used by create for kinds whose body reads the value captured when the lambda was built. It
     * passes arity 2 to the superclass because invoke takes a receiver plus a continuation.
     */
    constructor(value: Any?, argument: Any?, continuation: Continuation<Any?>?, kind: Int) : super(2, continuation) {
        this.kind = kind
        this.value = value
        this.argument = argument
    }

    /**
     * Leaves value null; create sets it afterwards for kinds that take their input from invoke's
     * first parameter.
     */
    constructor(kind: Int, continuation: Continuation<Any?>?, argument: Any?) : super(2, continuation) {
        this.kind = kind
        this.argument = argument
    }

    /**
     * Returns a new instance for every invoke, so two runs never share a state label. Example:
     * kind 3 called with collector c yields a copy whose value is c; kind 9 ignores the input and
     * keeps the IoValue already captured in value; copies for kinds 23 and 25 start with value
     * null.
     */
    override fun create(input: Any?, continuation: Continuation<Any?>?): Continuation<Any?> {
        return when (kind) {
            // These kinds ignore input; the copy keeps this instance's value and argument.
            0, 4, 5, 7, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 24, 26 ->
                CoroutineTask2(value, argument, continuation, kind)
            // These kinds treat input as their receiver, such as the producer scope or collector
            // the body writes to.
            1, 2, 3, 6, 8, 22 -> {
                val task = CoroutineTask2(kind, continuation, argument)
                task.value = input
                task
            }
            // Both bodies read only argument at the start, and use value as scratch space across
            // suspensions.
            23, 25 -> CoroutineTask2(kind, continuation, argument)
            else -> {
                // Any other kind is normalized to 27, whose body emits input to the collector held
                // in argument.
                val task = CoroutineTask2(27, continuation, argument)
                task.value = input
                task
            }
        }
    }

    /**
     * Starts a fresh run. p2 must be the caller's continuation, and the return value is either the
     * body's result or COROUTINE_SUSPENDED when the body is still waiting.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<Any?>?) as CoroutineTask2).invokeSuspend(Unit)
    }

    /**
     * Each branch follows one pattern. With state 0 it checks result, sets state to the next label
     * before the suspending call, and returns COROUTINE_SUSPENDED if that call suspends. A later
     * call with that label takes result as the awaited value and finishes. Any label the branch
     * does not expect goes to StateChecks.illegalState. The label is set before the call so that a
     * resume never finds state 0 and runs the start code a second time.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            // Shows a biometric prompt bound to the cipher and suspends until BiometricCallback
            // resumes safeContinuation with the outcome, which is then returned as a
            // BiometricResult.
            0 -> {
                val outcome: Any?
                if (state != 0) {
                    if (state != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                    // Resumed with the value that BiometricCallback passed to safeContinuation.
                    outcome = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val prompt = value as BiometricPromptCompat
                    val cipher = argument as Cipher
                    // Set before anything can resume safeContinuation, so a later resume enters
                    // the state 1 path.
                    state = 1
                    // Wraps the intercepted continuation. getOrThrow below returns the value
                    // directly if the callback has already fired, and COROUTINE_SUSPENDED
                    // otherwise.
                    val safeContinuation = SafeContinuation(Interception.intercepted(this))
                    val activity = prompt.activity as FragmentActivity
                    val executor = prompt.executor
                    // The only link back to this coroutine: the callback resumes safeContinuation,
                    // which resumes this instance.
                    val callback = BiometricCallback(prompt, safeContinuation)
                    if (executor == null) {
                        // Failing here leaves the view model untouched; the callback is created
                        // but never stored.
                        ArgumentChecks.illegalArgument("Executor must not be null.")
                        return null
                    }
                    // The provider is built from the activity's own store, factory and extras, so
                    // the model it returns belongs to that activity's store.
                    val fragmentManager = activity.supportFragmentManager()
                    val viewModelStore = activity.viewModelStore
                    val defaultViewModelProviderFactory = activity.defaultViewModelProviderFactory
                    val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                    val provider = RoleHolder(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
                    val modelClass = ReflectionFactory.INSTANCE.classReference(BiometricViewModel::class.java)
                    val qualifiedName = modelClass.qualifiedName()
                    if (qualifiedName == null) {
                        ArgumentChecks.illegalArgument("Local and anonymous classes can not be ViewModels")
                        return null
                    }
                    // Uses the androidx default-key format, the DefaultKey prefix plus the class
                    // name. The lookup therefore hits the same instance that a plain
                    // ViewModelProvider get of BiometricViewModel would return on this store.
                    val viewModel = provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName) as BiometricViewModel
                    // Stored before the fragment is found or created, so executor and callback are
                    // in place before any prompt starts.
                    viewModel.executor = executor
                    viewModel.callback = callback
                    val promptInfo = prompt.promptInfo
                    // The cipher is wrapped here and later placed on the fragment's model as the
                    // crypto object.
                    val cryptoObject = RoleHolder(cipher)
                    if (promptInfo == null) {
                        ArgumentChecks.illegalArgument("PromptInfo cannot be null.")
                        return null
                    }
                    if ((0xf and 0xff) == 255) {
                        ArgumentChecks.illegalArgument("Crypto-based authentication is not supported for Class 2 (Weak) biometrics.")
                        return null
                    }
                    if (Build.VERSION.SDK_INT < 30 && AuthenticatorTypes.isDeviceCredentialAllowed(15)) {
                        ArgumentChecks.illegalArgument("Crypto-based authentication is not supported for device credential prior to API 30.")
                        return null
                    }
                    // Each of the first two cases only logs. No prompt starts, and nothing on this
                    // path resumes safeContinuation.
                    if (fragmentManager == null) {
                        Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.")
                    } else if (fragmentManager.isStateSaved()) {
                        Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().")
                    } else {
                        // Reuses a fragment already added under the tag; otherwise a new one is
                        // added.
                        var fragment = fragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment") as BiometricFragment?
                        if (fragment == null) {
                            fragment = BiometricFragment()
                            val transaction = BackStackRecord(fragmentManager)
                            transaction.doAddOp(0, fragment, "androidx.biometric.BiometricFragment", 1)
                            transaction.commitInternal(true, true)
                            // Both calls run the pending add at once, so the new fragment is
                            // attached and activity() below can return its host.
                            fragmentManager.execPendingActions(true)
                            fragmentManager.executePendingTransactions()
                        }
                        val hostActivity = fragment.activity()
                        if (hostActivity == null) {
                            Log.e("BiometricFragment", "Not launching prompt. Client activity was null.")
                        } else {
                            // promptInfo and the crypto object are placed on the fragment's model
                            // before the prompt path is chosen.
                            val model = fragment.viewModel
                            model.promptInfo = promptInfo
                            model.cryptoObject = cryptoObject
                            // The negative button text is the device-credential password string
                            // when device credentials are allowed, and null otherwise.
                            val allowsDeviceCredential = fragment.isDeviceCredentialAllowed()
                            val currentModel = fragment.viewModel
                            if (allowsDeviceCredential) {
                                currentModel.negativeButtonText = fragment.getString(R.string.confirm_device_credential_password)
                            } else {
                                currentModel.negativeButtonText = null
                            }
                            // When device credentials are allowed and the canAuthenticate(255) check is
                            // non-zero, confirmingDeviceCredential is set and showDeviceCredential is called instead of starting the prompt
                            // directly.
                            if (fragment.isDeviceCredentialAllowed() && BiometricPromptCompat(BiometricInjector(hostActivity)).canAuthenticate(255) != 0) {
                                fragment.viewModel.confirmingDeviceCredential = true
                                fragment.showDeviceCredential()
                            } else if (fragment.viewModel.promptRecentlyDismissed) {
                                // When promptRecentlyDismissed is set, starting the prompt is posted with a 600 ms
                                // delay instead of running at once.
                                fragment.handler.postDelayed(ShowPromptRunnable(fragment), 600L)
                            } else {
                                fragment.showPrompt()
                            }
                        }
                    }
                    // Returns COROUTINE_SUSPENDED while the callback has not resumed yet. If it
                    // already has, the value comes back at once and the code continues without
                    // suspending.
                    val awaited = safeContinuation.getOrThrow()
                    if (awaited === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    outcome = awaited
                }
                // A null outcome becomes AuthenticationException with code 0; any non-null value
                // is returned as the result.
                val authenticationResult = outcome as BiometricResult?
                if (authenticationResult == null) {
                    throw AuthenticationException("Couldn't get the authentication result", 0)
                }
                return authenticationResult
            }
            // Registers a listener with the controller's tracker and sends the current constraint
            // state to the producer scope. It then suspends in awaitClose until the scope closes,
            // when the remover unregisters the listener.
            1 -> {
                if (state != 0) {
                    if (state != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val scope = value as FlowProducerScope
                    val controller = argument as ConstraintController
                    val listener = ConstraintListener(controller, scope)
                    val tracker = controller.tracker
                    // tracker.lock guards the listener set and tracker.state, so the add, the
                    // initial read and the first emission happen as one step.
                    synchronized(tracker.lock) {
                        // Nothing is offered when add reports that the listener was already
                        // present.
                        if (tracker.listeners.add(listener)) {
                            // Only the first listener reads the system state and starts tracking;
                            // later listeners are sent the cached tracker.state.
                            if (tracker.listeners.size == 1) {
                                tracker.state = tracker.readSystemState()
                                WorkLogger.get().debug(ConstraintTrackerLog.TAG, tracker.javaClass.simpleName + ": initial state = " + tracker.state)
                                tracker.startTracking()
                            }
                            val constraintState: ConstraintsState
                            // Example: if the controller reports the cached state as constrained,
                            // the scope receives ConstraintsNotMet carrying stopReason();
                            // otherwise it receives ConstraintsMet.INSTANCE.
                            if (controller.isConstrained(tracker.state)) {
                                val reason = controller.stopReason()
                                constraintState = ConstraintsNotMet(reason)
                            } else {
                                constraintState = ConstraintsMet.INSTANCE
                            }
                            scope.offerValue(constraintState)
                        }
                    }
                    val currentController = argument as ConstraintController
                    // Built outside the lock and handed to awaitClose as the block to run when the
                    // scope closes.
                    val unregister = ConstraintListenerRemover(currentController, 2, listener)
                    state = 1
                    // Returns only after the scope is closed; state 1 then just checks result and
                    // returns Unit.
                    if (JobChecks.awaitClose(scope, unregister, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Runs the callback-flow producer with the scope given to invoke.
            2 -> {
                val scope = value as FlowProducerScope?
                if (state != 0) {
                    if (state != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val producer = argument as CallbackFlowBuilder
                    // The scope is already held in a local, so clearing value stops the suspended
                    // continuation from keeping it.
                    value = null
                    state = 1
                    if (producer.produce(scope, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Forwards collection of the upstream flow to the collector passed to invoke.
            3 -> {
                val collector = value as FlowSink?
                if (state != 0) {
                    if (state != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val source = argument as UpstreamFlow
                    // Cleared for the same reason as in kind 2; the collector is passed from the
                    // local.
                    value = null
                    state = 1
                    val emitted = source.upstream.collect(collector, this)
                    if (emitted === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Calls block with the ReceiverScope from argument and returns whatever it returns.
            // When the block suspends, the resumed value is returned unchanged as the result.
            4 -> {
                if (state != 0) {
                    if (state == 1) {
                        ResultUtils.throwOnFailure(result)
                        return result
                    }
                    StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultUtils.throwOnFailure(result)
                val block = value as Function2<Any?, Any?, Any?>
                val receiver = argument as ReceiverScope
                state = 1
                // This call's result is returned directly, so COROUTINE_SUSPENDED from block
                // passes straight to the caller.
                return block.invoke(receiver, this)
            }
            // Same as kind 4, except the receiver is read from ObjectRef.element when this body
            // starts, so a later change to element is not seen.
            5 -> {
                if (state != 0) {
                    if (state == 1) {
                        ResultUtils.throwOnFailure(result)
                        return result
                    }
                    StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultUtils.throwOnFailure(result)
                val block = value as Function2<Any?, Any?, Any?>
                val receiver = (argument as ObjectRef).element
                state = 1
                return block.invoke(receiver, this)
            }
            // Waits in ParallelJoin.joinAll for the items in argument, using the scope passed to
            // invoke, then returns Unit.
            6 -> {
                if (state != 0) {
                    if (state != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val scope = value as ParallelScope
                    val items = argument as List<Any?>
                    state = 1
                    if (ParallelJoin.joinAll(items, scope, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Same as kind 4, with the receiver taken from ReceiverHolder.receiver.
            7 -> {
                if (state != 0) {
                    if (state == 1) {
                        ResultUtils.throwOnFailure(result)
                        return result
                    }
                    StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultUtils.throwOnFailure(result)
                val block = value as Function2<Any?, Any?, Any?>
                val receiver = (argument as ReceiverHolder).receiver
                state = 1
                return block.invoke(receiver, this)
            }
            // Delegates to DataStoreCore.collectData with the store from argument and the sink
            // passed to invoke.
            8 -> {
                if (state != 0) {
                    if (state != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val scope = value as FlowSink
                    val owner = argument as DataStoreCore
                    state = 1
                    if (DataStoreCore.collectData(owner, scope, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Runs a HandOffBlock over the IoHandler and IoValue on IoDispatcher.INSTANCE and
            // returns Unit once that context switch completes; the block's own result is dropped.
            9 -> {
                if (state != 0) {
                    if (state != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val first = value as IoValue
                    val second = argument as IoHandler
                    state = 1
                    if (ContextSwitch.withContext(IoDispatcher.INSTANCE, HandOffBlock(second, first, null, 2), this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Applies argument as an edit to the preferences store, guarded by the editing flag.
            // The flag is set before updateData and cleared on every exit after that: a failure at
            // start, a failure on resume, or success. While the update is suspended the flag stays
            // true, so a nested edit sees true and is refused at once without touching the flag.
            10 -> {
                val store = value as PreferencesDataStore
                val editing = store.editing
                var output: Any? = null
                if (state != 0) {
                    if (state != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        ResultUtils.throwOnFailure(result)
                        output = result
                    } catch (e: Throwable) {
                        editing.set(false)
                        throw e
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    if (editing.get() == true) {
                        StateChecks.illegalState("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                        return null
                    }
                    editing.set(true)
                    try {
                        val updater = store.store
                        val transform = argument as Function1<Any?, Any?>
                        // Wraps the transform so it mutates the copy it receives and returns that
                        // same copy as the new data.
                        val action = StateTransformCoroutine(1) { copy -> transform.invoke(copy); copy }
                        state = 1
                        // The second wrapper around action is cast to the two-argument function
                        // that updateData takes; the call's result is the stored data after the
                        // update.
                        output = updater.updateData(StateTransformCoroutine(0, action::invoke)::invoke as Function2<Any?, Any?, Any?>, this)
                        if (output === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        editing.set(false)
                        throw e
                    }
                }
                val preferences: ConfigHolder?
                try {
                    // A cast failure here still clears the flag before rethrowing.
                    preferences = output as ConfigHolder?
                } catch (e: Throwable) {
                    editing.set(false)
                    throw e
                }
                editing.set(false)
                return preferences
            }
            // Reads the first value of the store's data flow and returns the entry stored under
            // the NamedItem key, or -1L when there is no snapshot or no entry.
            11 -> {
                val output: Any?
                if (state != 0) {
                    if (state != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                    output = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val data = (value as PreferencesDataStore).store.data()
                    state = 1
                    val first = FlowOperators.first(data, this)
                    if (first === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    output = first
                }
                val preferences = output as ConfigHolder?
                if (preferences != null) {
                    val key = argument as NamedItem
                    var stored: Any? = preferences.items.get(key)
                    // Byte arrays are returned as copies, so a caller changing the returned bytes
                    // does not change the stored snapshot.
                    if (stored is ByteArray) {
                        stored = Arrays.copyOf(stored, stored.size)
                    }
                    if (stored != null) {
                        return stored
                    }
                }
                // Example: an absent key or a null snapshot gives -1L, while a stored value 5 is
                // returned as 5. A stored null also gives -1L, so it cannot be told apart from
                // absence.
                return -1L
            }
            // Collects the loader's results flow into a StoreCollector over the observer in
            // argument; a resume in state 1 returns Unit.
            12 -> {
                if (state != 0) {
                    if (state == 1) {
                        ResultUtils.throwOnFailure(result)
                        return Unit
                    }
                    StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultUtils.throwOnFailure(result)
                val flowOwner = (value as RemoteLoader).results
                val observer = StoreCollector(1, argument as FlowObserver)
                state = 1
                flowOwner.flow.collect(observer, this)
                return COROUTINE_SUSPENDED
            }
            // Invokes block with the value read from the ModuleCall's module app context, then
            // returns Unit.
            13 -> {
                if (state != 0) {
                    if (state != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val block = value as Function2<Any?, Any?, Any?>
                    val context = (argument as ModuleCall).module.appContext.m
                    state = 1
                    if (block.invoke(context, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            14 -> {
                if (state != 0) {
                    if (state != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // Set before the delay, so its resume goes straight to the logging and the
                    // ConstraintsNotMet offer.
                    state = 1
                    // If nothing resumes the constraint check within 1000 ms, the scope is sent
                    // ConstraintsNotMet(7), which the log line describes as constraints not met.
                    if (Delays.delay(1000L, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                WorkLogger.get().debug(NetworkRequestConstraintLog.TAG,
                        "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms")
                (argument as FlowProducerScope).offerValue(ConstraintsNotMet(7))
                return Unit
            }
            // Fetches Play Billing product details for the requested skus and turns them into
            // result objects in the requested order. Skus with no details become placeholder
            // entries carrying a missing-product reason.
            15 -> {
                val inApp = IapProductType.InApp
                val subs = IapProductType.Subs
                val notFound = MissingProductReason.NotFound
                val noOffers = MissingProductReason.NoOffersAvailable
                val unknown = MissingProductReason.Unknown
                val platform = ProductPlatform.Android
                val empty = emptyList<Any?>()
                // 1: in-app products, 2: subscriptions, 3: both
                val phase: Int
                val loaded: Any?
                if (state == 0) {
                    ResultUtils.throwOnFailure(result)
                    // A missing or unready client and an empty sku list each fail before any query
                    // runs.
                    val client: BillingClient? = (value as PlayStore).client
                    if (client == null) {
                        throw BillingNotReadyException.instance
                    }
                    if (!client.isReady) {
                        throw BillingNotReadyException.instance
                    }
                    if ((argument as ProductRequest).skus.isEmpty()) {
                        throw EmptySkuListException.INSTANCE
                    }
                    // Type ordinal 0 queries "inapp", 1 queries "subs", and 2 runs both through
                    // ParallelPair.awaitBoth. The label set before each call equals the phase used
                    // below.
                    when ((argument as ProductRequest).type.ordinal) {
                        0 -> {
                            val wrapper = value as PlayStore
                            state = 1
                            val fetched = ProductQueries.query(client, wrapper.productDetails, wrapper.calls, (argument as ProductRequest).skus, "inapp", this)
                            if (fetched === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            phase = 1
                            loaded = fetched
                        }
                        1 -> {
                            val wrapper = value as PlayStore
                            state = 2
                            val fetched = ProductQueries.query(client, wrapper.productDetails, wrapper.calls, (argument as ProductRequest).skus, "subs", this)
                            if (fetched === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            phase = 2
                            loaded = fetched
                        }
                        2 -> {
                            // Both blocks share the client, store and request and differ only in
                            // their last argument. awaitBoth returns a Pair that is read below
                            // with the in-app result first and the subscription result second.
                            val inAppQuery = ProductQueryBlock(client, value as PlayStore, argument as ProductRequest, null, 0)
                            val subsQuery = ProductQueryBlock(client, value as PlayStore, argument as ProductRequest, null, 1)
                            state = 3
                            val fetched = ParallelPair.awaitBoth(inAppQuery, subsQuery, this)
                            if (fetched === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            phase = 3
                            loaded = fetched
                        }
                        else -> {
                            WhenBranches.noMatch()
                            return null
                        }
                    }
                } else if (state == 1 || state == 2 || state == 3) {
                    ResultUtils.throwOnFailure(result)
                    phase = state
                    loaded = result
                } else {
                    StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                when (phase) {
                    1 -> {
                        val found = loaded as ProductQueryResult
                        val requested = (argument as ProductRequest).skus
                        val items = found.details
                        // The capacity is sized from the number of details but never drops below
                        // 16.
                        val capacity = MapCapacity.mapCapacity(CollectionSizes.collectionSizeOrDefault(items))
                        // Keyed by productId; if two details share an id, the later one wins.
                        val byId = LinkedHashMap<String, ProductDetails>(if (capacity >= 16) capacity else 16)
                        for (item in items) {
                            val details = item as ProductDetails
                            byId.put(details.productId, details)
                        }
                        // One entry per requested sku, in request order, so a sku listed twice
                        // yields two entries.
                        val products = ArrayList<Any?>(CollectionSizes.collectionSizeOrDefault(requested))
                        for (productId in requested) {
                            val details = byId.get(productId)
                            val product: InAppProduct
                            if (details != null) {
                                product = ProductConverter.inAppProduct(details)
                            } else {
                                val miss = PlayStore.missingProduct(found, productId)
                                // Example: a sku absent from the details, with no miss recorded by
                                // missingProduct, gets reason Unknown; a recorded miss passes its
                                // own reason through.
                                val reason = if (miss != null) miss.reason else unknown
                                // A placeholder with empty strings and nulls around the sku, the
                                // platform, the reason and the in-app type.
                                product = InAppProduct("", null, "", null, "", productId, "", platform, null, reason, null, "", inApp, 2058)
                            }
                            products.add(product)
                        }
                        return InAppProductsResult(products)
                    }
                    2 -> {
                        val found = loaded as ProductQueryResult
                        val requested = (argument as ProductRequest).skus
                        val items = found.details
                        val capacity = MapCapacity.mapCapacity(CollectionSizes.collectionSizeOrDefault(items))
                        val byId = LinkedHashMap<String, ProductDetails>(if (capacity >= 16) capacity else 16)
                        for (item in items) {
                            val details = item as ProductDetails
                            byId.put(details.productId, details)
                        }
                        val products = ArrayList<Any?>(CollectionSizes.collectionSizeOrDefault(requested))
                        for (productId in requested) {
                            val details = byId.get(productId)
                            val product: SubscriptionProduct
                            if (details != null) {
                                product = ProductConverter.subscription(details)
                            } else {
                                val miss = PlayStore.missingProduct(found, productId)
                                val reason = if (miss != null) miss.reason else unknown
                                // A subscription placeholder with the same layout, plus an empty
                                // offer list and the subs type.
                                product = SubscriptionProduct("", null, "", null, "", productId, "", platform, null, reason, empty, "", subs)
                            }
                            products.add(product)
                        }
                        return SubscriptionsResult(products)
                    }
                    else -> {
                        // An absent half of the pair is treated as an empty detail list, so every
                        // sku then falls to the missing-product path for that type.
                        val pair = loaded as Pair<*, *>
                        val inAppResult = pair.first as ProductQueryResult?
                        val subsResult = pair.second as ProductQueryResult?
                        val inAppItems: Iterable<*> = inAppResult?.details ?: empty
                        val inAppCapacity = MapCapacity.mapCapacity(CollectionSizes.collectionSizeOrDefault(inAppItems))
                        val inAppById = LinkedHashMap<String, ProductDetails>(if (inAppCapacity < 16) 16 else inAppCapacity)
                        for (item in inAppItems) {
                            val details = item as ProductDetails
                            inAppById.put(details.productId, details)
                        }
                        val subsItems: Iterable<*> = subsResult?.details ?: empty
                        val subsCapacity = MapCapacity.mapCapacity(CollectionSizes.collectionSizeOrDefault(subsItems))
                        val subsById = LinkedHashMap<String, ProductDetails>(if (subsCapacity >= 16) subsCapacity else 16)
                        for (item in subsItems) {
                            val details = item as ProductDetails
                            subsById.put(details.productId, details)
                        }
                        val requested = (argument as ProductRequest).skus
                        val products = ArrayList<Any?>(CollectionSizes.collectionSizeOrDefault(requested))
                        // A sku found in both maps is reported as an in-app product; the
                        // subscription map is checked only when the in-app map has no entry.
                        for (productId in requested) {
                            val inAppDetails = inAppById.get(productId)
                            val product: Any
                            if (inAppDetails != null) {
                                product = FetchedInAppProduct(ProductConverter.inAppProduct(inAppDetails))
                            } else {
                                val subsDetails = subsById.get(productId)
                                if (subsDetails == null) {
                                    // Collects at most one miss per query result that was
                                    // returned.
                                    val misses = listOfNotNull(
                                            if (inAppResult != null) PlayStore.missingProduct(inAppResult, productId) else null,
                                            if (subsResult != null) PlayStore.missingProduct(subsResult, productId) else null)
                                    // Reason rules: NoOffersAvailable if any miss has it; NotFound
                                    // only when both results exist and both misses are NotFound;
                                    // otherwise Unknown. Example: in-app NotFound plus subs
                                    // NoOffersAvailable gives NoOffersAvailable. A subs NotFound
                                    // with no in-app result gives Unknown.
                                    var withOffer: MissingProduct? = null
                                    for (miss in misses) {
                                        if (miss.reason == noOffers) {
                                            withOffer = miss
                                            break
                                        }
                                    }
                                    val fallback: MissingProduct? = withOffer ?: misses.firstOrNull()
                                    val reason: MissingProductReason
                                    if (withOffer != null) {
                                        reason = noOffers
                                    } else if (inAppResult != null && subsResult != null && misses.size == 2
                                            && misses.all { it.reason == notFound }) {
                                        reason = notFound
                                    } else {
                                        reason = unknown
                                    }
                                    // The placeholder type follows the chosen miss: "subs" gives a
                                    // subscription, and anything else, including no miss at all,
                                    // gives an in-app product.
                                    if (fallback?.productType == "subs") {
                                        product = FetchedSubscription(SubscriptionProduct("", null, "", null, "", productId, "", platform, null, reason, empty, "", subs))
                                    } else {
                                        product = FetchedInAppProduct(InAppProduct("", null, "", null, "", productId, "", platform, null, reason, null, "", inApp, 2058))
                                    }
                                } else {
                                    product = FetchedSubscription(ProductConverter.subscription(subsDetails))
                                }
                            }
                            products.add(product)
                        }
                        return AllProductsResult(products)
                    }
                }
            }
            // Gets billing-program availability for the BillingChoice program through the store's
            // call runner. It returns that call's result, or the value the resume delivers.
            16 -> {
                val billingChoice = BillingChoiceType.BillingChoice
                if (state != 0) {
                    if (state == 1) {
                        ResultUtils.throwOnFailure(result)
                        return result
                    }
                    StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultUtils.throwOnFailure(result)
                val client: BillingClient? = (value as PlayStore).client
                if (client == null) {
                    throw BillingNotReadyException.instance
                }
                if (!client.isReady) {
                    throw BillingNotReadyException.instance
                }
                var choice = (argument as BillingChoiceRequest).choice
                // Unspecified is treated as BillingChoice; any other choice is rejected, after
                // programOf has already been computed for it.
                if (choice == BillingChoiceType.Unspecified) {
                    choice = billingChoice
                }
                val choiceCode = PlayStore.programOf(choice)
                if (choice != billingChoice) {
                    throw FeatureNotSupportedException("getBillingChoiceInfo only supports BILLING_CHOICE")
                }
                val wrapper = value as PlayStore
                val connection = wrapper.calls
                val request = argument as BillingChoiceRequest
                val listener = BillingProgramAvailabilityCall(choiceCode, wrapper, request, client)
                state = 1
                // The call's result is returned directly, so its COROUTINE_SUSPENDED passes to the
                // caller and the resume returns the delivered value.
                return connection.execute(client, listener, this)
            }
            // Logs the launch and runs a BillingChoiceLaunchCall for the activity through the
            // store's call runner, returning its result; a null client is rejected first.
            17 -> {
                if (state != 0) {
                    if (state == 1) {
                        ResultUtils.throwOnFailure(result)
                        return result
                    }
                    StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultUtils.throwOnFailure(result)
                val client: BillingClient? = (value as PlayStore).client
                if (client == null) {
                    throw BillingNotReadyException.instance
                }
                PlayStore.logBillingChoiceLaunch(value as PlayStore, client)
                val connection = (value as PlayStore).calls
                val activity = argument as Activity
                val launcher = BillingChoiceLaunchCall(client, 7, activity)
                state = 1
                return connection.execute(client, launcher, this)
            }
            // Loads name through ReactActivityDelegateWrapper.load with the flag true, then
            // returns Unit.
            18 -> {
                if (state != 0) {
                    if (state != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val host = value as ReactActivityDelegateWrapper
                    val name = argument as String
                    state = 1
                    if (ReactActivityDelegateWrapper.load(host, name, true, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            19 -> {
                val host = value as ReactActivityDelegateWrapper
                if (state != 0) {
                    if (state != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // Suspends on host.loaded; the resumed call reads host again from value, which
                    // is left unchanged across the wait.
                    val lock = host.loaded
                    state = 1
                    if (lock.await(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The configuration is forwarded only after the wait on host.loaded has completed.
                host.delegate.onConfigurationChanged(argument as Configuration)
                return Unit
            }
            // Runs a HandOffBlock over the handler and value on MainDispatcher.INSTANCE and
            // returns Unit once the switch completes.
            20 -> {
                if (state != 0) {
                    if (state != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val dispatcher = MainDispatcher.INSTANCE
                    val first = value as MainThreadHandler
                    val second = argument as MainThreadValue
                    val block = HandOffBlock(first, second, null, 10)
                    state = 1
                    if (ContextSwitch.withContext(dispatcher, block, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Same as kind 20, with the MainThreadHandlerTaker and handler passed to a
            // HandOffBlock with a different selector.
            21 -> {
                if (state != 0) {
                    if (state != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val dispatcher = MainDispatcher.INSTANCE
                    val first = value as MainThreadHandlerTaker
                    val second = argument as MainThreadHandler
                    val block = HandOffBlock(first, second, null, 11)
                    state = 1
                    if (ContextSwitch.withContext(dispatcher, block, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Runs argument inside the current transaction while counting active users. The count
            // is raised before the block and lowered after it, whether the block succeeds, fails
            // or resumes. Example: a count of 1 becomes 2 during the block and 1 after it, and the
            // block's output or failure is passed on.
            22 -> {
                val transaction: TransactionElement
                var output: Any? = null
                var failure: Throwable? = null
                if (state != 0) {
                    if (state != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    transaction = value as TransactionElement
                    try {
                        ResultUtils.throwOnFailure(result)
                        output = result
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The transaction is read from the coroutine context of the scope passed to
                    // invoke.
                    transaction = (value as BlockScope).context().get(TransactionElement.KEY) as TransactionElement
                    transaction.activeCount.incrementAndGet()
                    try {
                        val block = argument as Function1<Any?, Any?>
                        // value now holds the transaction instead of the scope, so the resumed
                        // call lowers the same count.
                        value = transaction
                        state = 1
                        output = block.invoke(this)
                        if (output === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // A count that falls below zero means more releases than starts. In that case an
                // illegal state is reported instead of the block's output or failure.
                if (transaction.activeCount.decrementAndGet() >= 0) {
                    if (failure != null) {
                        throw failure
                    }
                    return output
                }
                StateChecks.illegalState("Transaction was never started or was already released.")
                return null
            }
            // Takes messages from a channel and hands each one to a handler until a shared counter
            // reaches zero. Label 1 waits on receive, with the handler kept in value; label 2
            // waits on the handler. The counter, cast to AtomicCounter, must be positive on entry.
            // Example: a counter of 2 lets two messages be handled, and the second decrement to 0
            // returns Unit.
            23 -> {
                val owner = argument as RoleHolder
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultUtils.throwOnFailure(result)
                    } else {
                        // Resumed from receive, so result is the message; it is handed to the
                        // handler kept in value.
                        val handler = value as CoroutineTask2
                        ResultUtils.throwOnFailure(result)
                        value = null
                        state = 2
                        if (handler.invoke(result, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // Each handled message lowers the counter by one, and the loop ends only when
                    // that leaves zero.
                    if ((owner.o as AtomicCounter).value.decrementAndGet() == 0) {
                        return Unit
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    if ((owner.o as AtomicCounter).value.get() <= 0) {
                        StateChecks.illegalState("Check failed.")
                        return null
                    }
                }
                while (true) {
                    // Checked before each receive, so a cancelled scope stops the loop between
                    // messages.
                    JobChecks.ensureActive((owner.l as BlockScope).context())
                    val handler = owner.m as CoroutineTask2
                    val channel = owner.n as MessageChannel
                    value = handler
                    state = 1
                    val received = MessageChannel.receive(channel, this)
                    if (received === COROUTINE_SUSPENDED) {
                        // Breaking out returns COROUTINE_SUSPENDED; the label already set tells
                        // the resume what it was waiting on.
                        break
                    }
                    value = null
                    state = 2
                    if (handler.invoke(received, this) === COROUTINE_SUSPENDED) {
                        break
                    }
                    if ((owner.o as AtomicCounter).value.decrementAndGet() == 0) {
                        return Unit
                    }
                }
                return COROUTINE_SUSPENDED
            }
            // Loads a remote update, then sets the controller state and notifies the listener:
            // IDLE when nothing new was loaded, NEW_UPDATE_LOADED otherwise. Cancellation is
            // rethrown unchanged. Any other exception is logged as UpdateFailedToLoad, and the
            // state returns to IDLE.
            24 -> {
                val idle = RemoteLoadState.IDLE
                val controller = argument as UpdatesController
                val stateListener = controller.listener
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    // On first entry a failed result is thrown here, outside the try, so it is not
                    // logged. On resume the check sits inside the try, where a failure is logged
                    // like any other load error.
                    ResultUtils.throwOnFailure(result)
                }
                var failure: Exception? = null
                try {
                    val loaded: Any?
                    if (label != 0) {
                        ResultUtils.throwOnFailure(result)
                        loaded = result
                    } else {
                        val loader: UpdatesLoader = value as RemoteLoader
                        val callback = RemoteUpdateCallback(26, controller)
                        state = 1
                        val fetched = loader.load(callback, this)
                        if (fetched === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        loaded = fetched
                    }
                    val outcome = loaded as LoaderResult
                    val newState: RemoteLoadState
                    // IDLE is chosen only when outcome.update is null and outcome.directive is not a RollBackToEmbeddedDirective. Any
                    // other outcome counts as a loaded update.
                    if (outcome.update == null && outcome.directive !is RollBackToEmbeddedDirective) {
                        newState = idle
                    } else {
                        newState = RemoteLoadState.NEW_UPDATE_LOADED
                    }
                    // The state is stored before the listener is told, so a listener that reads
                    // controller.state sees the new value.
                    controller.state = newState
                    stateListener.onStateChanged(newState)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    failure = e
                }
                if (failure != null) {
                    val logger = controller.logger
                    val errorCode = LogErrorCode.UpdateFailedToLoad
                    val current = controller.launchedUpdate()
                    var updateState: String? = null
                    if (current != null) {
                        // The launched update's id is lowercased with Locale.ROOT for the log;
                        // with no launched update, null is logged.
                        updateState = current.id.toString().lowercase(Locale.ROOT)
                    }
                    logger.log("UpdatesController loadRemoteUpdate onFailure", failure, errorCode, updateState)
                    controller.state = idle
                    stateListener.onStateChanged(idle)
                }
                return Unit
            }
            // Kind 25 drains the procedure queue; see collectLoop.
            25 -> return collectLoop(result)

            // Kind 26 waits for changed tables and then runs the cleanup function; see
            // awaitWithCleanup.
            26 -> return awaitWithCleanup(result)
            else -> {
                // Kind 27, and any unlisted kind, emits the item given to invoke into the
                // collector held in argument.
                val emitted = value
                if (state != 0) {
                    if (state != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val collector = argument as FlowSink
                    // The item stays in a local, and value is cleared so the suspended
                    // continuation does not hold it.
                    value = null
                    state = 1
                    if (collector.emit(emitted, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
        }
    }

    /**
     * State 1 waits on iterator.hasNext, and state 2 waits on handling one item. The iterator stays in
     * value across both so a resume continues the same iteration. The loop ends with Unit as soon
     * as b yields false.
     */
    private fun collectLoop(result: Any?): Any? {
        // Runs each queued procedure in turn, using a channel iterator over owner.queue, until the
        // iterator reports no more items.
        val owner = argument as ProcedureQueue
        var outcome = result
        val iterator: MessageChannelIterator
        // Label 1 resumes from hasNext, so result is the Boolean answer and goes straight to the
        // loop test.
        if (state == 1) {
            iterator = value as MessageChannelIterator
            ResultUtils.throwOnFailure(outcome)
        } else {
            if (state == 0) {
                ResultUtils.throwOnFailure(outcome)
                iterator = MessageChannelIterator(owner.queue)
            } else {
                // Label 2 resumes after a procedure has run; its result is only checked, and then
                // the next hasNext is awaited.
                if (state != 2) {
                    StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                iterator = value as MessageChannelIterator
                ResultUtils.throwOnFailure(outcome)
            }
            // A fresh start builds the iterator once and stores it in value, so every later resume
            // reuses the same iterator.
            value = iterator
            state = 1
            outcome = iterator.hasNext(this)
            if (outcome === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        do {
            // The outcome here is always a hasNext answer, whether it was returned at once or
            // delivered by a resume.
            if (!(outcome as Boolean)) {
                return Unit
            }
            // The item is read only after hasNext returned true, and before the handler suspends.
            val item = iterator.next() as QueuedProcedure
            value = iterator
            state = 2
            // Procedures run one at a time; the next hasNext is not called until this run has
            // finished.
            if (ProcedureQueue.run(owner, item, this) === COROUTINE_SUSPENDED) {
                break
            }
            value = iterator
            state = 1
            // A hasNext that answers at once loops without suspending; one that suspends leaves
            // the loop and returns COROUTINE_SUSPENDED with label 1.
            outcome = iterator.hasNext(this)
        } while (outcome !== COROUTINE_SUSPENDED)
        return COROUTINE_SUSPENDED
    }

    /**
     * Waits for InvalidationTracker.changedTables and then calls onDone once. onDone also runs
     * before rethrowing when the call fails to start, when the resume carries a failure, or when
     * the result is not a set. The changed-table set itself is dropped, and Unit is returned.
     */
    private fun awaitWithCleanup(result: Any?): Any? {
        val onDone = argument as Function0<Any?>
        var outcome = result
        if (state != 0) {
            if (state != 1) {
                StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            try {
                ResultUtils.throwOnFailure(outcome)
            } catch (e: Throwable) {
                onDone.invoke()
                throw e
            }
        } else {
            ResultUtils.throwOnFailure(outcome)
            try {
                val source = value as InvalidationTracker
                state = 1
                outcome = InvalidationTracker.changedTables(source, this)
            } catch (e: Throwable) {
                onDone.invoke()
                throw e
            }
            // While the call is suspended, onDone has not run; the resumed call runs it.
            if (outcome === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        // A null value passes the nullable cast; only a value that is not a set fails it.
        try {
            // The awaited value must be a set.
            outcome as Set<*>?
        } catch (e: Throwable) {
            onDone.invoke()
            throw e
        }
        onDone.invoke()
        return Unit
    }
}
