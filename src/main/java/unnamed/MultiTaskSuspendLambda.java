/*
 * Packs fourteen separate suspend bodies into one class, and taskId picks which one runs: 0 to 12
 * each have their own branch, and any other value acts as task 13. A caller goes through invoke,
 * which casts the first argument, has create build a fresh copy bound to the given continuation,
 * and then runs that copy's invokeSuspend with Unit as the previous result. The receiver and input
 * fields carry each task's data from the constructor into the copy. Tasks 0, 6, 12 and 13 take
 * their receiver from the call's first argument, while the other tasks bring theirs in at
 * construction. invokeSuspend runs each body straight through, with no suspension points of its
 * own, and returns its value or Unit.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.inspector.FrameTimingsObserver;
import com.facebook.react.runtime.ReactHostImpl;

import expo.modules.fetch.NativeResponse;
import expo.modules.filesystem.FileSystemFile;
import expo.modules.filesystem.FileSystemFileHandle;
import expo.modules.filesystem.legacy.DownloadOptionsLegacy;
import expo.modules.kotlin.exception.CodedException;
import expo.modules.kotlin.exception.UnexpectedException;
import expo.modules.updates.db.UpdatesDatabase;
import expo.modules.updates.reloadscreen.ImageResizeMode;
import expo.modules.updates.reloadscreen.ReloadScreenImageSource;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * Implements Function2 so that invoke can take the call's first argument and a continuation, and
 * passes 2 with the completion to StateMachineLambda.
 */
public final class MultiTaskSuspendLambda extends StateMachineLambda implements Function2 {

    /**
     * Chooses the branch in create, invoke and invokeSuspend. It is final, so a copy made by
     * create always keeps the task of the instance that made it.
     */
    public final int taskId;

    /**
     * Used by tasks that carry both values from the start: 1 to 5 and 7 to 11. The argument order
     * is receiver, input, completion, taskId, which differs from the other constructor.
     */
    public MultiTaskSuspendLambda(Object receiver, Object input, StateMachineContinuation completion, int taskId) {
        super(2, completion);
        this.taskId = taskId;
        this.receiver = receiver;
        this.input = input;
    }

    /**
     * Used by tasks 0, 6, 12 and 13. These leave receiver null here because create fills it from
     * the call's first argument.
     */
    public MultiTaskSuspendLambda(int taskId, StateMachineContinuation completion, Object input) {
        super(2, completion);
        this.taskId = taskId;
        this.input = input;
    }

    /**
     * Not final, because create assigns it after construction for the tasks built with the
     * three-argument constructor.
     */
    public Object receiver;

    /**
     * Per-task payload, cast in each branch to that task's type, for example a byte array for task
     * 4 or a Set for task 13.
     */
    public final Object input;

    @Override
    public final StateMachineContinuation create(Object arg1, StateMachineContinuation arg2) {
        StateMachineContinuation res;

        switch(this.taskId) {
            case 0: {
                MultiTaskSuspendLambda continuationImpl0 = new MultiTaskSuspendLambda(0, arg2, ((UpdateVersion)this.input));
                continuationImpl0.receiver = arg1;
                res = continuationImpl0;
                break;
            }
            case 1: {
                res = new MultiTaskSuspendLambda(((UpdateLoaderState)this.receiver), ((BundleContinuation)this.input), arg2, 1);
                break;
            }
            case 2: {
                res = new MultiTaskSuspendLambda(((FileDownloadState)this.receiver), ((FetchResponseBuilder)this.input), arg2, 2);
                break;
            }
            case 3: {
                res = new MultiTaskSuspendLambda(((FileSystemFile)this.receiver), ((String)this.input), arg2, 3);
                break;
            }
            case 4: {
                res = new MultiTaskSuspendLambda(((FileSystemFileHandle)this.receiver), ((byte[])this.input), arg2, 4);
                break;
            }
            case 5: {
                res = new MultiTaskSuspendLambda(((FrameTimingsObserver)this.receiver), ((FrameScreenshotData)this.input), arg2, 5);
                break;
            }
            case 6: {
                MultiTaskSuspendLambda continuationImpl0 = new MultiTaskSuspendLambda(6, arg2, ((LifecycleObserverHolder)this.input));
                continuationImpl0.receiver = arg1;
                res = continuationImpl0;
                break;
            }
            case 7: {
                res = new MultiTaskSuspendLambda(((NativeResponse)this.receiver), ((ListenerRef)this.input), arg2, 7);
                break;
            }
            case 8: {
                res = new MultiTaskSuspendLambda(((FatalErrorLogger)this.receiver), ((Exception)this.input), arg2, 8);
                break;
            }
            case 9: {
                res = new MultiTaskSuspendLambda(((PurchaseHolder)this.receiver), ((Function1)this.input), arg2, 9);
                break;
            }
            case 10: {
                res = new MultiTaskSuspendLambda(((ReactHostHolder)this.receiver), ((ActivityHolder)this.input), arg2, 10);
                break;
            }
            case 11: {
                res = new MultiTaskSuspendLambda(((ReloadScreenController)this.receiver), ((ReactHostHolder)this.input), arg2, 11);
                break;
            }
            case 12: {
                MultiTaskSuspendLambda continuationImpl0 = new MultiTaskSuspendLambda(12, arg2, ((Function2)this.input));
                continuationImpl0.receiver = arg1;
                res = continuationImpl0;
                break;
            }
            default: {
                // Any taskId outside 0 to 12 produces a copy with taskId 13. For example, an
                // instance with taskId 13 copies to 13, and so does one with taskId 20. That is
                // why invokeSuspend's default branch treats receiver as a ConfigHolder.
                MultiTaskSuspendLambda continuationImpl0 = new MultiTaskSuspendLambda(13, arg2, ((Set)this.input));
                continuationImpl0.receiver = arg1;
                res = continuationImpl0;
                break;
            }
        }

        return res;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Object res;

        switch(this.taskId) {
            case 12: {
                res = ((MultiTaskSuspendLambda)this.create(((BlockScope)arg1), ((StateMachineContinuation)arg2))).invokeSuspend(Unit.INSTANCE);
                break;
            }
            case 11: {
                res = ((MultiTaskSuspendLambda)this.create(((BlockScope)arg1), ((StateMachineContinuation)arg2))).invokeSuspend(Unit.INSTANCE);
                break;
            }
            case 10: {
                res = ((MultiTaskSuspendLambda)this.create(((BlockScope)arg1), ((StateMachineContinuation)arg2))).invokeSuspend(Unit.INSTANCE);
                break;
            }
            case 9: {
                res = ((MultiTaskSuspendLambda)this.create(((BlockScope)arg1), ((StateMachineContinuation)arg2))).invokeSuspend(Unit.INSTANCE);
                break;
            }
            case 8: {
                res = ((MultiTaskSuspendLambda)this.create(((BlockScope)arg1), ((StateMachineContinuation)arg2))).invokeSuspend(Unit.INSTANCE);
                break;
            }
            case 7: {
                res = ((MultiTaskSuspendLambda)this.create(((BlockScope)arg1), ((StateMachineContinuation)arg2))).invokeSuspend(Unit.INSTANCE);
                break;
            }
            case 6: {
                res = ((MultiTaskSuspendLambda)this.create(((BlockScope)arg1), ((StateMachineContinuation)arg2))).invokeSuspend(Unit.INSTANCE);
                break;
            }
            case 5: {
                res = ((MultiTaskSuspendLambda)this.create(((BlockScope)arg1), ((StateMachineContinuation)arg2))).invokeSuspend(Unit.INSTANCE);
                break;
            }
            case 4: {
                res = ((MultiTaskSuspendLambda)this.create(((BlockScope)arg1), ((StateMachineContinuation)arg2))).invokeSuspend(Unit.INSTANCE);
                break;
            }
            case 3: {
                res = ((MultiTaskSuspendLambda)this.create(((BlockScope)arg1), ((StateMachineContinuation)arg2))).invokeSuspend(Unit.INSTANCE);
                break;
            }
            // Task 2's invokeSuspend result is dropped, and invoke returns null for it.
            case 2: {
                ((MultiTaskSuspendLambda)this.create(((BlockScope)arg1), ((StateMachineContinuation)arg2))).invokeSuspend(Unit.INSTANCE);
                res = null;
                break;
            }
            case 1: {
                res = ((MultiTaskSuspendLambda)this.create(((BlockScope)arg1), ((StateMachineContinuation)arg2))).invokeSuspend(Unit.INSTANCE);
                break;
            }
            case 0: {
                // Task 0 expects an UpdateVersion and task 13 a ConfigHolder as the first
                // argument; all other tasks expect a BlockScope.
                res = ((MultiTaskSuspendLambda)this.create(((UpdateVersion)arg1), ((StateMachineContinuation)arg2))).invokeSuspend(Unit.INSTANCE);
                break;
            }
            default: {
                res = ((MultiTaskSuspendLambda)this.create(((ConfigHolder)arg1), ((StateMachineContinuation)arg2))).invokeSuspend(Unit.INSTANCE);
                break;
            }
        }

        return res;
    }

    @Override
    public final Object invokeSuspend(Object previousResult) {
        try {
            switch(this.taskId) {
                case 12: {
                    ResultUtils.throwOnFailure(previousResult);
                    // The dispatcher comes from the receiver scope's context under ContextKey.KEY
                    // and is cast without a null check. Later, the waiting step switches onto that
                    // same dispatcher.
                    CoroutineContextImpl context = ((BlockScope)this.receiver).context();
                    Object element = context.get(ContextKey.KEY);
                    kotlinx.coroutines.CoroutineDispatcher dispatcher = (kotlinx.coroutines.CoroutineDispatcher)element;
                    // The deferred job is the only channel for the block's result. The loop below
                    // checks it for completion and reads it.
                    DeferredValue deferred = ResultUtils.createJob();
                    // In kotlinx.coroutines, UNDISPATCHED runs the block in the calling thread up
                    // to its first suspension. If the block finishes there, the waiting loop is
                    // skipped.
                    kotlinx.coroutines.CoroutineStart start = kotlinx.coroutines.CoroutineStart.UNDISPATCHED;
                    Function2 block = (Function2)this.input;
                    CoroutineTask cancellationBehavior = new CoroutineTask(deferred, block, null, 21);
                    CoroutineContextImpl coroutineContext = DispatcherUtils.newCoroutineContext(DispatchersHolder.DEFAULT_DISPATCHER, dispatcher, true);
                    kotlin.coroutines.CoroutineContext scopeStandalone = DispatchersHolder.DEFAULT_DISPATCHER;
                    // The default dispatcher is added only when the combined context holds nothing
                    // under ContextKey.KEY and is not already that element itself.
                    if(coroutineContext != scopeStandalone && coroutineContext.get(ContextKey.KEY) == null) {
                        coroutineContext = coroutineContext.plus(scopeStandalone);
                    }

                    // The standalone coroutine is created with the combined context and then
                    // started with the wrapped block as its body.
                    StartableCoroutine deferredBuilder = new StandaloneCoroutineImpl(coroutineContext, true);
                    deferredBuilder.startBlock(start, deferredBuilder, cancellationBehavior);
                    // Blocks on the dispatcher until the deferred result is available, retrying after interrupts.
                    while(!deferred.isCompleted()) {
                        Object result;
                        try {
                            if(false) {
                                throw (InterruptedException)null;
                            }

                            CoroutineBlock block1 = new CoroutineBlock(9, null, deferred);
                            result = CoroutineBuilders.withContext(dispatcher, block1);
                        }
                        catch(InterruptedException e) {
                            continue;
                        }

                        return result;
                    }

                    // Reached only when the deferred was already complete before the loop. Once
                    // the loop is entered it either returns withContext's result or retries after
                    // an InterruptedException.
                    return deferred.getCompleted();
                }
                case 11: {
                    ResultUtils.throwOnFailure(previousResult);
                    // Two things happen in order. First the reload screen is shown if it is not
                    // yet attached. Then the React host is restarted, whether or not a screen was
                    // shown.
                    ReloadScreenController controller = (ReloadScreenController)this.receiver;
                    Reference activityRef = controller.activityRef;
                    ReloadScreenHolder reloadScreenHolder = controller.holder;
                    Activity currentActivity = null;
                    if(reloadScreenHolder != null) {
                        Activity screenActivity;
                        if(activityRef != null) {
                            screenActivity = (Activity)activityRef.get();
                        }
                        else {
                            screenActivity = null;
                        }

                        // The marker listener is added whether or not an activity is available.
                        // attached becomes true only once the view below is built, so an
                        // unattached holder with no activity adds the listener again on a later
                        // run.
                        if(!reloadScreenHolder.attached) {
                            ReactMarker.addListener(reloadScreenHolder.listener);
                            if(screenActivity != null) {
                                ReloadScreenSettings settings = reloadScreenHolder.settings;
                                // When the holder has no settings,
                                // ReloadScreenDefaults.defaultSettings(null) supplies them, so
                                // resolvedSettings is never null below.
                                ReloadScreenSettings resolvedSettings = settings == null ? ReloadScreenDefaults.defaultSettings(null) : settings;
                                ReloadScreenView reloadScreenView = new ReloadScreenView(screenActivity);
                                boolean fullScreen = resolvedSettings.fullScreen;
                                reloadScreenView.settings = resolvedSettings;
                                reloadScreenView.removeAllViews();
                                ReloadScreenImageSource imageSource = resolvedSettings.image;
                                // When a full-screen image is shown, the background is made
                                // transparent (color 0) so the image alone covers the screen. In
                                // every other case the configured backgroundColor is used.
                                if(imageSource != null && fullScreen) {
                                    reloadScreenView.setBackgroundColor(0);
                                }
                                else {
                                    reloadScreenView.setBackgroundColor(resolvedSettings.backgroundColor);
                                }

                                if(imageSource != null) {
                                    Context context = reloadScreenView.getContext();
                                    ImageView imageViewLocal = new ImageView(context);
                                    ImageResizeMode resizeMode = resolvedSettings.imageResizeMode;
                                    ImageView.ScaleType scaleType;
                                    // Maps each resize mode to the matching ImageView scale type:
                                    // CONTAIN to FIT_CENTER, COVER to CENTER_CROP, CENTER to
                                    // CENTER and STRETCH to FIT_XY. Any other value calls
                                    // handleUnknownMode and returns null, which skips both
                                    // attaching the screen and the host restart.
                                    switch(resizeMode) {
                                        case CONTAIN:
                                            scaleType = ImageView.ScaleType.FIT_CENTER;
                                            break;
                                        case COVER:
                                            scaleType = ImageView.ScaleType.CENTER_CROP;
                                            break;
                                        case CENTER:
                                            scaleType = ImageView.ScaleType.CENTER;
                                            break;
                                        case STRETCH:
                                            scaleType = ImageView.ScaleType.FIT_XY;
                                            break;
                                        default:
                                            ReloadScreenErrorHandler.handleUnknownMode();
                                            return null;
                                    }

                                    imageViewLocal.setScaleType(scaleType);
                                    // A full-screen image fills its parent, since -1 is
                                    // MATCH_PARENT for both dimensions.
                                    if(fullScreen) {
                                        imageViewLocal.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                    }
                                    else if(imageSource.getWidth() != null && imageSource.getHeight() != null && imageSource.getWidth() > 0.0 && imageSource.getHeight() > 0.0) {
                                        Double scale = imageSource.getScale();
                                        double scaleVal;
                                        if(scale != null) {
                                            scaleVal = scale;
                                        }
                                        else {
                                            scaleVal = 1.0;
                                        }

                                        int widthPx = reloadScreenView.dpToPx((float)(imageSource.getWidth() * scaleVal));
                                        int heightPx = reloadScreenView.dpToPx((float)(scaleVal * imageSource.getHeight()));
                                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthPx, heightPx);
                                        layoutParams.gravity = 17;
                                        imageViewLocal.setLayoutParams(layoutParams);
                                    }
                                    else {
                                        // A missing or non-positive dimension falls back to
                                        // filling the parent, just like full screen.
                                        imageViewLocal.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                    }

                                    reloadScreenView.imageView = imageViewLocal;
                                    reloadScreenView.addView(imageViewLocal);
                                    ImageView nonNullImageView = reloadScreenView.imageView;
                                    if(nonNullImageView != null) {
                                        Uri url = imageSource.getUrl();
                                        if(url != null) {
                                            // Loading is launched on the view's own scope only
                                            // when the source has a URL. Without one, the image
                                            // view stays in the layout with nothing set on it.
                                            CoroutineBuilders.launch(reloadScreenView.scope, null, null, new CoroutineTask(url, reloadScreenView, nonNullImageView, null, 20), 3);
                                        }
                                    }
                                }

                                ProgressIndicatorConfig indicator = resolvedSettings.indicator;
                                // A disabled indicator adds nothing. When enabled, it is an
                                // indeterminate spinner drawn as a square of indicator.size in dp,
                                // centred and tinted with indicator.color when it has an
                                // indeterminate drawable.
                                if(indicator.enabled) {
                                    Context indicatorContext = reloadScreenView.getContext();
                                    ProgressBar progressBar = new ProgressBar(indicatorContext);
                                    progressBar.setIndeterminate(true);
                                    int indicatorSizePx = reloadScreenView.dpToPx(indicator.size.getSize());
                                    FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(indicatorSizePx, indicatorSizePx);
                                    indicatorParams.gravity = 17;
                                    progressBar.setLayoutParams(indicatorParams);
                                    Drawable drawable = progressBar.getIndeterminateDrawable();
                                    if(drawable != null) {
                                        drawable.setTint(indicator.color);
                                    }

                                    reloadScreenView.addView(progressBar);
                                }

                                // The view goes into the activity's android.R.id.content container
                                // at full size. If that container is missing, the view is not
                                // added, but the holder below still records it and marks itself
                                // attached.
                                ViewGroup contentViewGroup = (ViewGroup)screenActivity.findViewById(android.R.id.content);
                                if(contentViewGroup != null) {
                                    contentViewGroup.addView(reloadScreenView, new ViewGroup.LayoutParams(-1, -1));
                                }

                                // A WeakReference does not keep the view alive, so viewRef may
                                // later return null once the view is released.
                                reloadScreenHolder.viewRef = new WeakReference<>(reloadScreenView);
                                reloadScreenHolder.attached = true;
                            }
                        }
                    }

                    ReactHostHolder reactHost = (ReactHostHolder)this.input;
                    if(activityRef != null) {
                        // The activity is read from the weak reference a second time here. If the
                        // reference has been cleared, the lifecycle step below is skipped, but the
                        // restart still happens.
                        currentActivity = (Activity)activityRef.get();
                    }

                    ReactHostImpl hostImpl = (ReactHostImpl)reactHost;
                    if((LifecycleState)hostImpl.o.m != LifecycleState.RESUMED && currentActivity != null) {
                        hostImpl.h(currentActivity);
                    }

                    // The label passed to ReactHostCallable is the only thing that tells this
                    // restart apart from task 10's, which is otherwise the same.
                    BackgroundTask.call(new ReactHostCallable(hostImpl, 2, "Restart from RelaunchProcedure"), hostImpl.d);
                    return Unit.INSTANCE;
                }
                case 10: {
                    ResultUtils.throwOnFailure(previousResult);
                    // Does the same lifecycle check and restart as the end of task 11, but takes
                    // the activity from the ActivityHolder and shows no reload screen.
                    ReactHostHolder reactHost = (ReactHostHolder)this.receiver;
                    Reference activityRef = ((ActivityHolder)this.input).activityRef;
                    Activity activity;
                    if(activityRef != null) {
                        activity = (Activity)activityRef.get();
                    }
                    else {
                        activity = null;
                    }

                    ReactHostImpl hostImpl = (ReactHostImpl)reactHost;
                    if((LifecycleState)hostImpl.o.m != LifecycleState.RESUMED && activity != null) {
                        hostImpl.h(activity);
                    }

                    BackgroundTask.call(new ReactHostCallable(hostImpl, 2, "Restart from RecreateReactContextProcedure"), hostImpl.d);
                    return Unit.INSTANCE;
                }
                case 9: {
                    LogLevel warnLevel = LogLevel.Warn;
                    ResultUtils.throwOnFailure(previousResult);
                    GooglePlayPurchaseOptions validatorOpts = ((PurchaseHolder)this.receiver).options;
                    // Null options make ValidationHelper.fail report the missing google options.
                    // No request is built in that case.
                    if(validatorOpts == null) {
                        ValidationHelper.fail("Google Play validation requires google options (packageName, purchaseToken, accessToken)");
                    }
                    else {
                        String packageName = validatorOpts.packageName;
                        String purchaseToken = validatorOpts.purchaseToken;
                        String accessToken = validatorOpts.accessToken;
                        Boolean hasSubscriptionHint = validatorOpts.subscription;
                        // All three of packageName, purchaseToken and accessToken must be
                        // non-blank. If any is null or blank, the request is skipped and the
                        // failure message below names the three fields.
                        if(!StringUtils.isNullOrBlank(packageName) && !StringUtils.isNullOrBlank(purchaseToken) && !StringUtils.isNullOrBlank(accessToken)) {
                            String productId = validatorOpts.productId;
                            // Only a subscription hint of exactly TRUE selects "subscriptions".
                            // Both null and FALSE select "products", and the same test is passed
                            // to buildPurchaseMap below.
                            String purchaseType = BooleanUtils.equalsNullable(hasSubscriptionHint, Boolean.TRUE) ? "subscriptions" : "products";
                            String encodedPackageName = PurchaseUtils.urlEncode(packageName);
                            String encodedProduct = PurchaseUtils.urlEncode(productId);
                            String encodedToken = PurchaseUtils.urlEncode(purchaseToken);
                            // Each path segment is URL-encoded first. For example, package p,
                            // product x and token t with no hint give the path
                            // applications/p/purchases/products/x/tokens/t.
                            String endpointUrl = StringBuilderUtils.startBuilder("https://androidpublisher.googleapis.com/androidpublisher/v3/applications/", encodedPackageName, "/purchases/", purchaseType, "/").append(encodedProduct).append("/tokens/").append(encodedToken).toString();
                            // The connection is created by the function passed in as input, given
                            // the finished URL, so this branch never opens it itself. The access
                            // token is sent as a Bearer Authorization header.
                            HttpURLConnection connection = (HttpURLConnection)((Function1)this.input).invoke(endpointUrl);
                            connection.setRequestMethod("GET");
                            connection.setRequestProperty("Content-Type", "application/json");
                            connection.setRequestProperty("Authorization", "Bearer ".concat(accessToken));
                            try {
                                int responseCode = connection.getResponseCode();
                                // Any status from 200 to 299 reads the normal input stream, and
                                // any other status reads the error stream. For example, a 404
                                // reads getErrorStream, which may return null.
                                InputStream inputStream = ((200 <= responseCode) && (responseCode < 300)) ? connection.getInputStream() : connection.getErrorStream();
                                String responseBody;
                                if(inputStream == null) {
                                    responseBody = null;
                                }
                                else {
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, CharsetHolder.UTF_8), 8192);
                                    try {
                                        responseBody = IoUtils.readText(reader);
                                    }
                                    catch(Throwable readError) {
                                        // Closes the reader while keeping the read error as the
                                        // primary exception, then rethrows it.
                                        CloseableUtils.closeFinally(reader, readError);
                                        throw readError;
                                    }

                                    reader.close();
                                }

                                // A null stream leaves the body null, and it is replaced by an
                                // empty string so the log line and the parser never see null.
                                if(responseBody == null) {
                                    responseBody = "";
                                }

                                // A non-2xx status is logged with its code and body and then ends
                                // verification with VerifyPurchaseExeption.DEFAULT, before any
                                // parsing.
                                if(200 > responseCode || responseCode >= 300) {
                                    IapLogger.log(warnLevel, "verifyPurchase failed (HTTP " + responseCode + "): " + responseBody, null, "OpenIapModule");
                                    throw VerifyPurchaseExeption.DEFAULT;
                                }

                                try {
                                    Type typeOfT = new StringMapTypeToken().type;
                                    JsonMapper gson = PurchaseUtils.jsonMapper;
                                    // The body is parsed into a Map through the shared JsonMapper.
                                    // A null result, as Gson returns for an empty body, is also
                                    // treated as a failed verification.
                                    Map parsedMap = (Map)gson.fromJson(responseBody, new ParameterizedTypeToken<>(typeOfT));
                                    if(parsedMap == null) {
                                        throw VerifyPurchaseExeption.DEFAULT;
                                    }

                                    long headerDateMillis = connection.getDate();
                                    // HttpURLConnection.getDate returns 0 when there is no Date
                                    // header. Any value of 0 or less falls back to the device
                                    // clock, so timestampMillis always holds a real time.
                                    Long v = headerDateMillis <= 0L ? null : Long.valueOf(headerDateMillis);
                                    long timestampMillis = v != null ? v.longValue() : System.currentTimeMillis();
                                    return PurchaseResultFactory.create(PurchaseUtils.buildPurchaseMap(parsedMap, productId, BooleanUtils.equalsNullable(hasSubscriptionHint, Boolean.TRUE), timestampMillis));
                                }
                                catch(com.google.gson.JsonSyntaxException e) {
                                    // Malformed JSON is logged and then reported with the same
                                    // VerifyPurchaseExeption as an HTTP failure.
                                    IapLogger.log(warnLevel, "Failed to parse purchase verification response: " + e.getMessage(), null, "OpenIapModule");
                                    throw VerifyPurchaseExeption.DEFAULT;
                                }
                            }
                            catch(IOException e) {
                                // An IOException from reading the status or the stream is logged
                                // and turned into NetworkPurchaseExeption.DEFAULT.
                                IapLogger.log(warnLevel, "Network error during purchase verification: " + e.getMessage(), null, "OpenIapModule");
                                throw NetworkPurchaseExeption.DEFAULT;
                            }
                            finally {
                                // Runs on every path, including success and each thrown exception,
                                // so the connection is always disconnected once the request has
                                // been attempted.
                                connection.disconnect();
                            }
                        }

                        ValidationHelper.fail("Google Play validation requires packageName, purchaseToken, and accessToken");
                    }

                    return null;
                }
                case 8: {
                    ResultUtils.throwOnFailure(previousResult);
                    FatalErrorLogger errorLogger = (FatalErrorLogger)this.receiver;
                    Exception fatalError = (Exception)this.input;
                    try {
                        File filesDir = errorLogger.context.getFilesDir();
                        File logFile = new File(filesDir, "expo-error.log");
                        // The exception's toString() text is written as UTF-8 to expo-error.log in
                        // the app's files directory.
                        FileUtils.writeText(logFile, fatalError.toString(), CharsetHolder.UTF_8);
                    }
                    catch(Exception e) {
                        // A failed write is logged with LogErrorCode.None and not rethrown, so
                        // this branch always finishes with Unit.
                        Logger logger = errorLogger.logger;
                        LogErrorCode errorCode = LogErrorCode.None;
                        logger.log("Failed to write fatal error to log", e, errorCode, null);
                    }

                    return Unit.INSTANCE;
                }
                case 7: {
                    ResultUtils.throwOnFailure(previousResult);
                    ArrayList listenersField = ((NativeResponse)this.receiver).p;
                    ListenerRef listenerRef = (ListenerRef)this.input;
                    // Removes from the ArrayList held by the response every element selected by
                    // the ListenerTask built around listenerRef. This works through
                    // ListUtils.removeAll, so zero, one or many elements may go.
                    ListUtils.removeAll(listenersField, new ListenerTask(14, listenerRef));
                    return Unit.INSTANCE;
                }
                case 6: {
                    ResultUtils.throwOnFailure(previousResult);
                    BlockScope scope = (BlockScope)this.receiver;
                    LifecycleObserverHolder options = (LifecycleObserverHolder)this.input;
                    ObservableLifecycle registry = options.registry;
                    // The observer is added only when the registry state compares at or above
                    // INITIALIZED. Otherwise the scope's context goes to JobChecks.cancel instead.
                    if(((LifecycleStateRegistry)registry).state.compareTo(LifecycleStage.INITIALIZED) >= 0) {
                        registry.addObserver(options);
                    }
                    else {
                        JobChecks.cancel(scope.context(), null);
                    }

                    return Unit.INSTANCE;
                }
                case 5: {
                    FrameScreenshotData screenshotData = (FrameScreenshotData)this.input;
                    FrameTimingsObserver frameTimingsObserver = (FrameTimingsObserver)this.receiver;
                    ResultUtils.throwOnFailure(previousResult);
                    try {
                        // Encodes and emits the frame. The finally recycles its bitmap even when
                        // encoding or emitting throws.
                        byte[] bytes = frameTimingsObserver.encodeScreenshot(screenshotData.bitmap);
                        frameTimingsObserver.emitFrameEvent(screenshotData.tag, screenshotData.width, screenshotData.height, screenshotData.timestampNs, bytes, screenshotData.frameNumber);
                    }
                    finally {
                        screenshotData.bitmap.recycle();
                    }

                    // The in-progress flag is cleared before the buffered frame is taken.
                    // getAndSet(null) hands that frame to this call alone and empties the slot.
                    frameTimingsObserver.encodingInProgress.set(false);
                    FrameScreenshotData pendingFrame = (FrameScreenshotData)frameTimingsObserver.lastFrameBuffer.getAndSet(null);
                    // At most one buffered frame is handled per run. A frame buffered after the
                    // swap above stays in lastFrameBuffer.
                    if(pendingFrame != null) {
                        Bitmap pendingBitmap;
                        try {
                            pendingBitmap = pendingFrame.bitmap;
                            byte[] pendingBytes = frameTimingsObserver.encodeScreenshot(pendingBitmap);
                            frameTimingsObserver.emitFrameEvent(pendingFrame.tag, pendingFrame.width, pendingFrame.height, pendingFrame.timestampNs, pendingBytes, pendingFrame.frameNumber);
                        }
                        catch(Throwable th) {
                            // The pending bitmap is recycled on both paths: here before
                            // rethrowing, and after a successful emit below.
                            pendingFrame.bitmap.recycle();
                            throw th;
                        }

                        pendingBitmap.recycle();
                    }

                    return Unit.INSTANCE;
                }
                case 4: {
                    ResultUtils.throwOnFailure(previousResult);
                    ((FileSystemFileHandle)this.receiver).write(((byte[])this.input));
                    return Unit.INSTANCE;
                }
                case 3: {
                    ResultUtils.throwOnFailure(previousResult);
                    return ((FileSystemFile)this.receiver).i0(((String)this.input));
                }
                case 2: {
                    ResultUtils.throwOnFailure(previousResult);
                    FileDownloadState downloadState = (FileDownloadState)this.receiver;
                    DownloadOptionsLegacy options = downloadState.options;
                    // The HTTP response is opened in try-with-resources. Any exception from the
                    // request, the copy or building the result goes to the catch below.
                    try(HttpResponse response = downloadState.client.execute()) {
                        // downloadState.append chooses between appending to the file and replacing
                        // its contents. Both streams are closed before the result is built.
                        try(InputStream inputStream = new BufferedInputStream(response.body.openStream());
                            FileOutputStream fileOutputStream = new FileOutputStream(downloadState.file, downloadState.append)) {
                            // Copies in chunks of up to 1024 bytes until read returns -1. For
                            // example, a 2500-byte body is written as 1024, 1024 and 452 bytes.
                            byte[] buffer = new byte[1024];
                            while(true) {
                                int read = inputStream.read(buffer);
                                if(read == -1) {
                                    break;
                                }

                                fileOutputStream.write(buffer, 0, read);
                            }
                        }

                        Bundle result = new Bundle();
                        FetchResponseBuilder responseBuilder = (FetchResponseBuilder)this.input;
                        // The result always has uri, status and headers. md5 is added only when
                        // the legacy options request it, and is computed over the file just
                        // written.
                        result.putString("uri", Uri.fromFile(downloadState.file).toString());
                        result.putInt("status", response.statusCode);
                        result.putBundle("headers", FetchResponseBuilder.buildHeaders(responseBuilder, response.headers));
                        if(options.getMd5()) {
                            result.putString("md5", FetchResponseBuilder.md5Of(responseBuilder, downloadState.file));
                        }

                        // The response is closed before the caller is resolved; on a failure the
                        // try closes it.
                        response.close();
                        downloadState.callback.resolve(result);
                        return null;
                    }
                    catch(Exception e) {
                        // With ignoreErrors set, the callback resolves with null and nothing is
                        // logged. Otherwise a non-null message is logged under the TAG, and the
                        // callback is rejected with the TAG as its code, the message and the
                        // exception.
                        if(downloadState.client.ignoreErrors) {
                            downloadState.callback.resolve((Object)null);
                        }
                        else {
                            String message = e.getMessage();
                            if(message != null) {
                                Log.e(LegacyFileSystemConstants.TAG, message);
                            }

                            downloadState.callback.reject(LegacyFileSystemConstants.TAG, e.getMessage(), e);
                        }
                    }

                    return null;
                }
                case 1: {
                    BundleContinuation bundleCont = (BundleContinuation)this.input;
                    ResultUtils.throwOnFailure(previousResult);
                    try {
                        UpdateLoaderState loaderState = (UpdateLoaderState)this.receiver;
                        UpdatesDatabase database = loaderState.database;
                        // The extra params come from the updates database under EXTRA_PARAMS. Each
                        // entry of the parsed map becomes one string in the bundle, and with no
                        // params the bundle is empty.
                        JSONObject extraParamsJson = UpdatesHeaderUtils.getExtraParamsJson(UpdatesJsonKey.EXTRA_PARAMS, database, loaderState.requestParams);
                        Map parsedHeaders = extraParamsJson == null ? null : UpdatesHeaderUtils.parseHeaders(extraParamsJson);
                        Bundle customHeadersBundle;
                        if(parsedHeaders == null) {
                            customHeadersBundle = new Bundle();
                        }
                        else {
                            customHeadersBundle = new Bundle();
                            for(Object entryObject : parsedHeaders.entrySet()) {
                                Map.Entry entry = (Map.Entry)entryObject;
                                customHeadersBundle.putString(((String)entry.getKey()), ((String)entry.getValue()));
                            }
                        }

                        // The bundle is delivered to the waiting continuation. This branch itself
                        // always returns Unit, whether it succeeds or fails.
                        bundleCont.resumeWith(customHeadersBundle);
                    }
                    catch(CancellationException e) {
                        // Cancellation is rethrown as it is, so it ends the coroutine and is not
                        // turned into a coded failure.
                        throw e;
                    }
                    catch(Exception e) {
                        CodedException codedException;
                        // Other exceptions become a CodedException. One that already is one passes
                        // through unchanged. A LegacyCodedException is rewrapped with code
                        // ERR_UNSPECIFIED_ANDROID_EXCEPTION, keeping its message and cause.
                        // Anything else is wrapped in UnexpectedException. The result is delivered
                        // as a CaughtFailure.
                        if(e instanceof CodedException) {
                            codedException = (CodedException)e;
                        }
                        else if(e instanceof LegacyCodedException) {
                            String message = e.getMessage();
                            Throwable cause = e.getCause();
                            codedException = new CodedException("ERR_UNSPECIFIED_ANDROID_EXCEPTION", message, cause);
                        }
                        else {
                            codedException = new UnexpectedException(e);
                        }

                        bundleCont.resumeWith(new CaughtFailure(codedException));
                    }

                    return Unit.INSTANCE;
                }
                case 0: {
                    ResultUtils.throwOnFailure(previousResult);
                    UpdateVersion version = (UpdateVersion)this.receiver;
                    // True only for an embedded version whose priority does not exceed the
                    // input's. For example, embedded 1 against input 3 is true, embedded 4 against
                    // 3 is false, and a version that is not embedded is always false.
                    return version instanceof EmbeddedUpdateVersion && version.priority <= ((UpdateVersion)this.input).priority;
                }
                default: {
                    ResultUtils.throwOnFailure(previousResult);
                    Iterable iterable = ((ConfigHolder)this.receiver).getItems().keySet();
                    // Collects the name of each key of the receiver's items into a list sized in
                    // advance from the key set. The check below compares requested names against
                    // this list.
                    ArrayList dest = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable));
                    for(Object k : iterable) {
                        dest.add(((NamedItem)k).name);
                    }

                    Set argumentSet = (Set)this.input;
                    // This test is identity with ==, not equality. Only the exact DEFAULT_SET
                    // instance returns true at once; an equal set made elsewhere goes through the
                    // loop.
                    if(argumentSet == SetConstants.DEFAULT_SET) {
                        return true;
                    }

                    // True when some requested name is missing from the current items.
                    if(argumentSet == null || !argumentSet.isEmpty()) {
                        for(Object element : argumentSet) {
                            // Each lookup scans the list. For example, with items {a, b},
                            // requesting {a, c} returns true because c is missing, while {a} or an
                            // empty set returns false.
                            if(!dest.contains((String)element)) {
                                return true;
                            }
                        }
                    }

                    return false;
                }
            }
        }
        catch(Throwable throwable) {
            // Rethrows the original throwable without wrapping it, so callers see the same
            // exception type the branch raised.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure, the cast to T is not checked at run time, and the original
        // object is thrown. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...); the method never returns normally.
        throw (T)thrown;
    }
}
