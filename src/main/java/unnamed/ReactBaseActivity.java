package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.ReactRootView;
import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.views.view.WindowUtil;

import org.jetbrains.annotations.NotNull;

import app.pelverex.pro.MainApplication;

/**
 * An activity that shows the app's "main" React component from the application's React host, keeps
 * the host in step with its lifecycle, hands activity results on to the host and routes the back
 * button through handleBackPress.
 */
public abstract class ReactBaseActivity extends FragmentActivity {
    public static final String MAIN_COMPONENT = "main";
    public ReactHostImpl reactHost;
    public ReactRootView rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (WindowUtil.isEdgeToEdgeFeatureFlagOn()) {
            WindowUtil.enableEdgeToEdge(getWindow());
        }
        // The first activity to ask builds the host.
        reactHost = (ReactHostImpl) ((MainApplication) getApplication()).reactHost.getValue();
        rootView = new ReactRootView(this);
        rootView.startReactApplication(reactHost, MAIN_COMPONENT);
        setContentView(rootView);
    }

    /**
     * The view with the id in this activity's window. Declared not-null, as Kotlin sees it through
     * the SDK's android.jar, so Kotlin subclasses can take the content view directly.
     */
    @Override
    public <T extends View> @NotNull T findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reactHost.h(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        reactHost.onHostPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reactHost.onHostDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reactHost.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /** The default back handling of the platform. */
    protected void handleBackPress() {
        super.onBackPressed();
    }
}
