/*
 * Hosts the React Native screen: it installs a splash screen before calling super.onCreate, keeps
 * the task alive in the background on back press on older Android versions, and forwards
 * push-message intents to the Expo notification module.
 */
package app.pelverex.pro

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.facebook.react.bridge.ReactMarker
import expo.modules.notifications.notifications.NotificationManager
import unnamed.Android12SplashScreenDelegate
import unnamed.ReactBaseActivity
import unnamed.SplashPreDrawListener
import unnamed.SplashScreenDelegate
import unnamed.SplashScreenState
import unnamed.ViewManagerFactory

class MainActivity : ReactBaseActivity() {
    override fun handleBackPress() {
        // Android 11 (API 30) 이하에서는 종료 방지
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            // moveTaskToBack 으로 백그라운드로 이동하여 종료 방지.
            val moved = moveTaskToBack(false)
            // moveTaskToBack(false) only moves the task when this activity is the task's root, and
            // a false return means nothing moved, so the default handling runs instead.
            if (!moved) {
                // moveTaskToBack 이 실패할 경우 기본 처리
                super.handleBackPress()
            }
            return
        }
        // Android 12 이상에서는 기존 동작 유지
        super.handleBackPress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreenShouldBeAutoHidden = SplashScreenState.autoHideEnabled

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Android12SplashScreenDelegate(this@MainActivity)
        } else {
            SplashScreenDelegate(this@MainActivity)
        }.also {
            it.install()
            ReactMarker.addListener(SplashScreenState.splashHandler)
            val content: View = findViewById(android.R.id.content)
            content.viewTreeObserver.addOnPreDrawListener(
                SplashPreDrawListener(2, content)
            )
            it.setKeepOnScreenCondition(
                ViewManagerFactory(26)
            )
        }
        // The saved bundle is not handed on, so the framework restores no saved view state when
        // the activity is recreated.
        super.onCreate(null)
    }

    override fun onNewIntent(intent: Intent) {
        val extras = intent.extras
        // Only intents that carry a push message id and neither notification-response extra are
        // forwarded, so a response the notification module already delivered is not sent again.
        if (extras != null && extras.containsKey("google.message_id") && !extras.containsKey("notificationResponse") && !extras.containsKey("textInputNotificationResponse")) {
            // Forward a push message that was not already delivered as a notification response
            NotificationManager.onNotificationResponseFromExtras(Bundle(extras))
            // Removing the id makes the check above fail if this intent is seen again, and
            // super.onNewIntent receives the intent without it.
            intent.removeExtra("google.message_id")
        }
        super.onNewIntent(intent)
    }
}
