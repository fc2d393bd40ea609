/*
 * Drives BiometricPromptCompat through CoroutineTask2 kind 0 under Robolectric, with the biometric
 * shadows standing in for the device. authenticate suspends the calling coroutine on the task. The
 * first test resolves it through the shadow prompt, then through the credential path, which fails
 * with error 14. The second test calls invokeSuspend directly with the shared done continuation,
 * which stores whatever the task resumes with in outcome. Together they cover a null executor or
 * prompt info, a null resumed result, and fragment managers that are absent or already past
 * onSaveInstanceState.
 */
package unnamed

import android.hardware.biometrics.BiometricManager
import android.os.Bundle
import app.pelverex.pro.MainActivity
import java.util.concurrent.Executor
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PlatformBiometricTest {
    /**
     * Tag under which the prompt's fragment is expected to be added and looked up again.
     */
    private val tag = "androidx.biometric.BiometricFragment"
    /**
     * Runs callbacks inline on the calling thread, so prompt results reach the coroutine without
     * another dispatch.
     */
    private val direct = Executor { it.run() }
    private val info = PromptInfo("Unlock", null, null, "Cancel", 15)
    /**
     * Only needs to be initialised so it can be wrapped in the crypto object; the tests check its
     * identity, never its output.
     */
    private val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(ByteArray(16), "AES")) }
    private var outcome: Result<Any?>? = null
    /**
     * Records the task's result in outcome instead of resuming any coroutine; used by the test
     * that calls invokeSuspend by hand.
     */
    private val done = Continuation<Any?>(EmptyCoroutineContext) { outcome = it }

    private suspend fun authenticate(prompt: BiometricPromptCompat) =
        suspendCoroutineUninterceptedOrReturn<Any?> { CoroutineTask2(prompt, cipher, null, 0).invoke(null, it) }

    @Test
    fun promptWithCipherSuspendsUntilTheCallbackAnswers() = runBlocking {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // UNDISPATCHED runs the body up to its first suspension before async returns, so the
        // fragment and the shadow prompt already exist on the next lines.
        val pending = async(start = CoroutineStart.UNDISPATCHED) { authenticate(BiometricPromptCompat(activity, direct, info)) }
        val fragment = activity.supportFragmentManager()!!.findFragmentByTag(tag) as BiometricFragment
        assertEquals("Unlock", ShadowBiometricPrompt.getCurrentPrompt()!!.title)
        assertSame(info, fragment.viewModel.promptInfo)
        assertSame(cipher, fragment.viewModel.cryptoObject!!.l)
        assertNull(fragment.viewModel.negativeButtonText)
        assertFalse(pending.isCompleted)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // The successful session resumes the task with a result that carries the view model's
        // crypto object.
        assertSame(fragment.viewModel.cryptoObject, (pending.await() as BiometricResult).cryptoObject)

        // The fragment is found again; with the device credential allowed and no usable biometric,
        // the credential screen is asked for, and without a secure lock screen it answers 14.
        Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        // runCatching keeps the AuthenticationException so its error code can be checked after the
        // fragment assertions.
        val failure = runCatching { authenticate(BiometricPromptCompat(activity, direct, PromptInfo("Unlock", null, null, null, 32783))) }
        assertSame(fragment, activity.supportFragmentManager()!!.findFragmentByTag(tag))
        // Allowing the device credential changes the negative button text to "Use password".
        assertEquals("Use password", fragment.viewModel.negativeButtonText)
        assertEquals(14, (failure.exceptionOrNull() as AuthenticationException).errorCode)
    }

    @Test
    fun missingPiecesAndUnusableFragmentManagersEndAsWritten() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Calls invokeSuspend synchronously, so argument checks surface as exceptions here, while
        // a started prompt yields COROUTINE_SUSPENDED.
        fun start(prompt: BiometricPromptCompat) = runCatching { CoroutineTask2(prompt, cipher, done, 0).invokeSuspend(Unit) }
        assertEquals("Executor must not be null.", start(BiometricPromptCompat(activity, null, info)).exceptionOrNull()!!.message)
        assertEquals("PromptInfo cannot be null.", start(BiometricPromptCompat(activity, direct, null)).exceptionOrNull()!!.message)

        // A null result from the resumed callback is an error.
        val task = CoroutineTask2(BiometricPromptCompat(activity, direct, info), cipher, done, 0)
        assertSame(COROUTINE_SUSPENDED, task.invokeSuspend(Unit))
        // Resuming with a null success makes the task fail, and that failure is delivered to done.
        task.resumeWith(Result.success(null))
        assertEquals("Couldn't get the authentication result", outcome!!.exceptionOrNull()!!.message)

        // No fragment manager, or one whose state is saved: only a log line, and the body waits.
        val noManager = object : FragmentActivity() {
            override fun supportFragmentManager(): FragmentHostManager? = null
        }
        assertSame(COROUTINE_SUSPENDED, start(BiometricPromptCompat(noManager, direct, info)).getOrThrow())
        // The activity is paused and its state saved, so the fragment manager refuses new
        // transactions and no fragment is added.
        val saved = Robolectric.buildActivity(FragmentActivity::class.java).setup().pause().saveInstanceState(Bundle()).get()
        assertSame(COROUTINE_SUSPENDED, start(BiometricPromptCompat(saved, direct, info)).getOrThrow())
        assertNull(saved.supportFragmentManager()!!.findFragmentByTag(tag))
        // Both log lines share a prefix that is stripped before comparing, so only the reasons are
        // matched.
        assertEquals(listOf("Client fragment manager was null.", "Called after onSaveInstanceState()."),
            ShadowLog.getLogsForTag("BiometricPromptCompat").map { it.msg.removePrefix("Unable to start authentication. ") })
    }
}
