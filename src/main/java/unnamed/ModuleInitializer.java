/*
 * Returns one of several unrelated values from invoke(), picked by the kind fixed at construction.
 * The values include billing exceptions, gesture-handler view-manager specs, reflective lookups of
 * a scroll-view class and its scroll-enabled getter or field, a GMT timestamp formatter, and a
 * header-parameter regex. Reflective and SoLoader failures are caught as CaughtFailure and turned
 * into null or false, so callers receive an absent value instead of an exception. The Worker
 * constructor always sets kind 15, whose branch always throws.
 */
package unnamed;

import androidx.work.Worker;

import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.soloader.SoLoader;
import com.swmansion.rnscreens.utils.ScreenDummyLayoutHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Unit;

public final class ModuleInitializer implements Supplier0 {
    public final int kind;

    /**
     * The worker argument is not stored; the kind is fixed at 15, so invoke throws
     * IllegalStateException.
     */
    public ModuleInitializer(Worker worker) {
        super();
        this.kind = 15;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                return new BillingClientException("Billing connection ended");
            }
            case 1: {
                return new BillingClientException("Billing client was replaced");
            }
            case 2: {
                // Maps each of the three view names to a spec built from ViewManagerFactory kinds
                // 2, 3 and 4 respectively.
                return MapUtils.mapOf(new Pair[]{new Pair("RNGestureHandlerRootView", ModuleSpec.Companion.viewManagerSpec(new ViewManagerFactory(2))), new Pair("RNGestureHandlerButton", ModuleSpec.Companion.viewManagerSpec(new ViewManagerFactory(3))), new Pair("RNGestureHandlerDetector", ModuleSpec.Companion.viewManagerSpec(new ViewManagerFactory(4)))});
            }
            case 3: {
                TaskDispatcher dispatcher = DispatcherRegistry.dispatcher;
                return ScopeFactory.createScope(ReactViewSpecs.instance);
            }
            case 4: {
                return new ScrollStateHolder();
            }
            case 5: {
                Object result;
                try {
                    // Passing false resolves the class without running its static initialisers;
                    // any Throwable, such as ClassNotFoundException, turns into a null result.
                    result = Class.forName("wk3", false, ScrollViewClassLoaderHolder.class.getClassLoader());
                }
                catch(Throwable throwable) {
                    result = new CaughtFailure(throwable);
                }
                return (Class)(result instanceof CaughtFailure ? null : result);
            }
            case 6: {
                // When the scroll-view class could not be resolved, no lookup is tried and null is
                // returned.
                Class scrollViewClass = (Class)ScrollViewClassLazy.scrollViewClass.getValue();
                if(scrollViewClass != null) {
                    Object getterResult;
                    try {
                        // A null parameter-types argument means getMethod looks for a public
                        // no-argument method.
                        getterResult = scrollViewClass.getMethod("getScrollEnabled", null);
                    }
                    catch(Throwable throwable) {
                        getterResult = new CaughtFailure(throwable);
                    }
                    Method method = (Method)(getterResult instanceof CaughtFailure ? null : getterResult);
                    // Tries getScrollEnabled first and falls back to isScrollEnabled; null is
                    // returned only when neither exists.
                    if(method == null) {
                        // Fall back to the "is" form of the getter
                        Object fallbackResult;
                        try {
                            fallbackResult = scrollViewClass.getMethod("isScrollEnabled", null);
                        }
                        catch(Throwable throwable) {
                            fallbackResult = new CaughtFailure(throwable);
                        }
                        return (Method)(fallbackResult instanceof CaughtFailure ? null : fallbackResult);
                    }
                    return method;
                }
                return null;
            }
            case 7: {
                Class scrollViewClass = (Class)ScrollViewClassLazy.scrollViewClass.getValue();
                if(scrollViewClass != null) {
                    Object result;
                    try {
                        // getDeclaredField finds only a field declared on that exact class, not an
                        // inherited one, and setAccessible allows a non-public field to be read. A
                        // failure in either step yields null.
                        Field field = scrollViewClass.getDeclaredField("mScrollEnabled");
                        field.setAccessible(true);
                        result = field;
                    }
                    catch(Throwable throwable) {
                        result = new CaughtFailure(throwable);
                    }
                    return (Field)(result instanceof CaughtFailure ? null : result);
                }
                return null;
            }
            case 8: {
                LayoutHelperCompanion companion = ScreenDummyLayoutHelper.t;
                return "[RNScreens] ReactContext missing in onHostResume! This should not happen.";
            }
            case 9: {
                return Unit.INSTANCE;
            }
            case 10: {
                return Boolean.TRUE;
            }
            case 11: {
                throw new IllegalStateException("Star projection doesn\'t have type");
            }
            case 12: {
                return UiThreadUtil.a();
            }
            case 13: {
                // A new instance is created on every call, which matters because SimpleDateFormat
                // is not thread-safe. The quoted T and Z are literal characters, and GMT makes the
                // output independent of the device time zone.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss\'Z\'", Locale.US);
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                return dateFormat;
            }
            case 14: {
                // Matches one semicolon-led parameter. Group 1 is the name, group 2 an unquoted
                // token value, and group 3 the inside of a quoted value. For example, ";
                // charset=utf-8" gives group 1 "charset" and group 2 "utf-8". The name=value part
                // is optional, so a bare ";" also matches.
                return Pattern.compile(";\\s*(?:\\s*([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)\\s*=\\s*(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)|\"([^\"]*)\"))?\\s*");
            }
            case 15: {
                throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
            }
            default: {
                Object result;
                try {
                    // Reached for kind 15's neighbours above it and for negatives: the result is
                    // true when SoLoader.m returns normally and false when it throws anything.
                    result = SoLoader.m("expo-modules-worklets");
                }
                catch(Throwable throwable) {
                    result = new CaughtFailure(throwable);
                }
                return !(result instanceof CaughtFailure);
            }
        }
    }

    /**
     * No range check is made, so any kind outside 0–15 takes the default branch of invoke.
     */
    public ModuleInitializer(int kind) {
        this.kind = kind;
    }
}
