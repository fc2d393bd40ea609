/*
 * Builds one of many unrelated values on demand, chosen by a fixed index: invoke switches on the
 * index set at construction and runs only that branch each time it is called. Many branches
 * allocate a fresh object per call, such as a random generator, handler, compiled pattern or
 * lookup map. Others return shared singletons, reflective Method handles or exception objects.
 * Reflective branches swallow lookup failures and return null or an empty fallback instead of
 * throwing. Index 16 always throws, and indexes without a case fall to the default branch.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.swmansion.worklets.networking.Networking;

import expo.modules.notifications.notifications.channels.AndroidXNotificationsChannelsProvider;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Unit;

public final class SwitchedFactory implements Supplier0 {

    /**
     * Final and set once by a constructor, so every invoke call on one instance runs the same
     * branch.
     */
    public final int index;

    /**
     * Fixes the index at 9 whatever the arguments, so invoke on an instance made this way always
     * returns EmptyMapping.INSTANCE.
     */
    public SwitchedFactory(HostContext context, HostOptions options) {
        this.index = 9;
    }

    @Override
    public final Object invoke() {
        // No result is cached: each call runs the branch again, so a caller that needs one shared
        // instance must keep the first result.
        switch (index) {
            case 0:
                // Cases 0, 1, 17, 18 and 22 only return the shared Unit value.
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                // Returns a new generator on each call; case 7 builds the same kind of object.
                return new SecureRandom();
            case 3:
                return AndroidXNotificationsChannelsProvider.a();
            case 4:
                // Each call starts another named background thread and returns a Handler bound to
                // its looper; start must come first, because getLooper returns null for a thread
                // that was never started.
                HandlerThread handlerThread = new HandlerThread("FrescoAnimationWorker");
                handlerThread.start();
                return new Handler(handlerThread.getLooper());
            case 5:
                return new SizedPool(12);
            case 6:
                // Matches a single hyphen, slash or space, so splitting "a-b/c d" with it yields
                // a, b, c and d.
                return Pattern.compile("[-/ ]");
            case 7:
                return new SecureRandom();
            case 8:
                // Builds a one-entry map from the view name DebuggingOverlay to a view-manager
                // spec built from ViewManagerFactory(23).
                return SingleMaps.of(new Pair("DebuggingOverlay", ModuleSpec.Companion.viewManagerSpec(new ViewManagerFactory(23))));
            case 9:
                // Cases 9 and 25 both return the same shared EmptyMapping instance.
                return EmptyMapping.INSTANCE;
            case 10:
                ModuleListProvider provider;
                try {
                    // Instantiates the generated list through its public no-argument constructor;
                    // any Exception, including a failed cast on the next line, is logged and turns
                    // into a null result.
                    Object newInstance = GeneratedPackageList.class.getConstructor(new Class[0]).newInstance(new Object[0]);
                    provider = (ModuleListProvider) newInstance;
                } catch (Exception e) {
                    Log.e("ExpoModulesHelper", "Couldn't get expo modules list.", e);
                    provider = null;
                }
                return provider;
            case 11:
                List list;
                try {
                    // The null receiver requires getPackageList to be static. Its list is
                    // reordered by ListOps.arrange with ListOrder(6), and any failure is logged
                    // and falls back to EmptyItems.INSTANCE instead of null.
                    Object objInvoke = GeneratedPackageList.class.getMethod("getPackageList", new Class[0]).invoke(null, new Object[0]);
                    list = ListOps.arrange((List) objInvoke, new ListOrder(6));
                } catch (Exception e2) {
                    Log.e("ExpoModulesPackage", "Couldn't get expo package list.", e2);
                    list = EmptyItems.INSTANCE;
                }
                return list;
            case 12:
                Method method = null;
                try {
                    // getDeclaredMethod also finds non-public methods, and setAccessible lets the
                    // handle be invoked; any Throwable, such as the method being absent on a given
                    // platform build, leaves the result null.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    declaredMethod.setAccessible(true);
                    method = declaredMethod;
                } catch (Throwable th) {
                }
                return method;
            case 13:
                // Looks up beginTransaction on the type returned by the thread session getter.
                Method beginTransaction = null;
                try {
                    // A null holder value skips the lookup; the four parameter types must match
                    // the declared signature exactly, otherwise the NoSuchMethodException is
                    // swallowed and null is returned.
                    Method threadSession = (Method) SqliteThreadSession.threadSessionMethod.getValue();
                    if (threadSession != null) {
                        Class returnType = threadSession.getReturnType();
                        if (returnType != null) {
                            beginTransaction = returnType.getDeclaredMethod("beginTransaction", int.class, SQLiteTransactionListener.class, int.class, CancellationSignal.class);
                        }
                    }
                } catch (Throwable th) {
                }
                return beginTransaction;
            case 14:
                return new DefaultState();
            case 15:
                return Boolean.TRUE;
            case 16:
                // This index never produces a value; callers that choose it always get an
                // IllegalStateException.
                throw new IllegalStateException("CT type can't be obtain as KType");
            case 17:
                return Unit.INSTANCE;
            case 18:
                return Unit.INSTANCE;
            case 19:
                // Prefers the three-argument handler and falls back to the two-argument one.
                Method motionHandler = null;
                try {
                    // getMethod sees only public methods, inherited ones included; if neither
                    // signature exists the result is null.
                    motionHandler = TouchDispatcher.class.getMethod("b", MotionEvent.class, EventDispatcher.class, boolean.class);
                } catch (NoSuchMethodException e) {
                    try {
                        motionHandler = TouchDispatcher.class.getMethod("handleMotionEvent", MotionEvent.class, EventDispatcher.class);
                    } catch (NoSuchMethodException ignored) {
                    }
                }
                return motionHandler;
            case 20:
                // Maps Android key codes to physical key names covering letters, digits, per-side
                // modifiers and arrows, with both ENTER and DPAD_CENTER giving Enter; for example
                // KEYCODE_SHIFT_RIGHT gives ShiftRight.
                return MapUtils.mapOf(new Pair(Integer.valueOf(KeyEvent.KEYCODE_A), "KeyA"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_B), "KeyB"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_C), "KeyC"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_D), "KeyD"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_E), "KeyE"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_F), "KeyF"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_G), "KeyG"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_H), "KeyH"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_I), "KeyI"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_J), "KeyJ"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_K), "KeyK"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_L), "KeyL"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_M), "KeyM"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_N), "KeyN"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_O), "KeyO"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_P), "KeyP"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_Q), "KeyQ"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_R), "KeyR"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_S), "KeyS"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_T), "KeyT"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_U), "KeyU"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_V), "KeyV"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_W), "KeyW"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_X), "KeyX"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_Y), "KeyY"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_Z), "KeyZ"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_0), "Digit0"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_1), "Digit1"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_2), "Digit2"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_3), "Digit3"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_4), "Digit4"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_5), "Digit5"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_6), "Digit6"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_7), "Digit7"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_8), "Digit8"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_9), "Digit9"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_ENTER), "Enter"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_SPACE), "Space"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_TAB), "Tab"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_DEL), "Backspace"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_ESCAPE), "Escape"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_SHIFT_LEFT), "ShiftLeft"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_SHIFT_RIGHT), "ShiftRight"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_CTRL_LEFT), "ControlLeft"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_CTRL_RIGHT), "ControlRight"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_ALT_LEFT), "AltLeft"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_ALT_RIGHT), "AltRight"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_META_LEFT), "MetaLeft"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_META_RIGHT), "MetaRight"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_DPAD_UP), "ArrowUp"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_DPAD_DOWN), "ArrowDown"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_DPAD_LEFT), "ArrowLeft"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_DPAD_RIGHT), "ArrowRight"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_DPAD_CENTER), "Enter"));
            case 21:
                // Maps key codes to key values rather than positions: left and right modifiers
                // share one name, so SHIFT_LEFT and SHIFT_RIGHT both give Shift, and SPACE gives a
                // single space character; letters and digits have no entry.
                return MapUtils.mapOf(new Pair(Integer.valueOf(KeyEvent.KEYCODE_ENTER), "Enter"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_DPAD_CENTER), "Enter"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_SPACE), " "), new Pair(Integer.valueOf(KeyEvent.KEYCODE_TAB), "Tab"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_DEL), "Backspace"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_ESCAPE), "Escape"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_SHIFT_LEFT), "Shift"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_SHIFT_RIGHT), "Shift"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_CTRL_LEFT), "Control"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_CTRL_RIGHT), "Control"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_ALT_LEFT), "Alt"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_ALT_RIGHT), "Alt"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_META_LEFT), "Meta"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_META_RIGHT), "Meta"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_DPAD_UP), "ArrowUp"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_DPAD_DOWN), "ArrowDown"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_DPAD_LEFT), "ArrowLeft"), new Pair(Integer.valueOf(KeyEvent.KEYCODE_DPAD_RIGHT), "ArrowRight"));
            case 22:
                return Unit.INSTANCE;
            case 23:
                Method setter = null;
                try {
                    // getMethod matches parameter types exactly, so only a public method declared
                    // with the boxed Boolean type is found; otherwise null is returned.
                    setter = PressStateView.class.getMethod("setHasChildPressedStateDelay", Boolean.class);
                } catch (ReflectiveOperationException e) {
                }
                return setter;
            case 24:
                return Networking.a();
            case 25:
                return EmptyMapping.INSTANCE;
            case 26:
                // Error codes to default messages; a repeated code keeps the later message.
                return MapUtils.mapOf(new Pair("sku-not-found", "Product not found"), new Pair("purchase-error", "Purchase failed"), new Pair(PurchaseCancelledException.CODE, "Purchase was cancelled by the user"), new Pair(PurchaseDeferredException.CODE, "Purchase was deferred"), new Pair(NetworkPurchaseException.CODE, "Network connection error"), new Pair("unknown", "Unknown error"), new Pair("not-prepared", "Billing client not ready"), new Pair(BillingNotReadyException.CODE, BillingNotReadyException.MESSAGE), new Pair(QueryProductException.CODE, "Failed to query product"), new Pair("empty-sku-list", "SKU list cannot be empty"), new Pair("sku-not-found", "SKU not found"), new Pair("sku-offer-mismatch", "SKU and offer token count mismatch"), new Pair("user-cancelled", "User cancelled the operation"), new Pair("already-owned", "Item is already owned"), new Pair("item-not-owned", "Item is not owned"), new Pair("service-error", "Billing service is unavailable"), new Pair("billing-unavailable", "Billing API version is not supported"), new Pair("item-unavailable", "Requested product is not available for purchase"), new Pair("developer-error", "Invalid arguments provided to the API"), new Pair("feature-not-supported", "Requested feature is not supported by the store"), new Pair("service-disconnected", "Store service is not connected"), new Pair("service-timeout", "The request has reached the maximum timeout before billing service responds"), new Pair(PaymentNotAllowedException.CODE, "Payment not allowed"), new Pair("service-error", "Billing error"), new Pair(VerifyPurchaseException.CODE, "Purchase verification failed"), new Pair(VerificationException.CODE, "Verification failed"), new Pair(RestoreException.CODE, "Restore failed"), new Pair(MissingActivityException.CODE, "Current activity is not available"));
            case 27:
                // The exception is returned, not thrown, so the caller decides whether to raise or
                // report it.
                return new BillingClientException("Billing service disconnected");
            case 28:
                // Each call makes a new Handler on the main looper, so work posted to it runs on
                // the main thread.
                return new Handler(Looper.getMainLooper());
            default:
                // Any index outside 0 to 28, negative ones included, lands here and also receives
                // a returned, not thrown, exception.
                return new BillingClientException("Billing connection failed");
        }
    }

    public SwitchedFactory(int index, Object target) {
        this.index = index;
    }

    /**
     * Any int is accepted; for example, new SwitchedFactory(15).invoke() returns Boolean.TRUE, and
     * new SwitchedFactory(40).invoke() returns the connection-failed exception from the default
     * branch.
     */
    public SwitchedFactory(int index) {
        this.index = index;
    }
}
