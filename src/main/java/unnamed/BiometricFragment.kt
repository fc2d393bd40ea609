package unnamed

import android.app.Activity
import android.app.KeyguardManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import javax.crypto.Cipher

/**
 * androidx BiometricFragment: shows the system's biometric prompt, or the device credential screen,
 * for the model its activity shares, and hands the outcome to the model's callback.
 */
class BiometricFragment {
    @JvmField
    val h0 = Handler(Looper.getMainLooper())

    lateinit var i0: BiometricViewModel

    private var host: FragmentActivity? = null

    /** Attached to its activity, the fragment takes the activity's prompt model. */
    fun attach(activity: FragmentActivity) {
        host = activity
        val provider = RoleHolder(activity.viewModelStore, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)
        i0 = provider.B(ReflectionFactory.a.b(BiometricViewModel::class.java), "androidx.lifecycle.ViewModelProvider.DefaultKey:" + BiometricViewModel::class.java.canonicalName) as BiometricViewModel
    }

    /** getActivity. */
    fun j(): FragmentActivity? = host

    /** getString. */
    fun o(resId: Int): String = host!!.getString(resId)

    /** Whether the prompt allows the device credential. */
    fun X(): Boolean = AuthenticatorTypes.I(i0.d!!.allowedAuthenticators)

    /** Starts the device credential screen; without a secure lock screen the callback gets error 14. */
    fun Z() {
        val activity = host!!
        val info = i0.d!!
        val intent = activity.getSystemService(KeyguardManager::class.java)
            ?.createConfirmDeviceCredentialIntent(info.title, info.subtitle)
        if (intent == null) {
            answer { it.b(14, "No device credential") }
            return
        }
        activity.startActivityForResult(intent, CREDENTIAL_REQUEST)
    }

    /** Shows the system prompt, with the model's cipher when there is one. */
    fun e0() {
        val info = i0.d!!
        val builder = BiometricPrompt.Builder(host!!).setTitle(info.title)
        info.subtitle?.let { builder.setSubtitle(it) }
        info.description?.let { builder.setDescription(it) }
        if (Build.VERSION.SDK_INT >= 30) builder.setAllowedAuthenticators(info.allowedAuthenticators)
        // From API 30 the system offers the device credential itself, with no negative button.
        val negative = i0.i ?: info.negativeButtonText
        if (negative != null && !(Build.VERSION.SDK_INT >= 30 && X())) {
            builder.setNegativeButton(negative, i0.b!!) { _, _ ->
                if (i0.i != null) Z() else answer { it.b(13, negative) }
            }
        }
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                i0.c!!.a(BiometricResult(i0.e, if (Build.VERSION.SDK_INT >= 30) result.authenticationType else 2))
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                i0.n = true
                h0.postDelayed({ i0.n = false }, 600L)
                i0.c!!.b(errorCode, errString)
            }
        }
        val prompt = builder.build()
        val cipher = i0.e?.l as Cipher?
        if (cipher != null) {
            prompt.authenticate(BiometricPrompt.CryptoObject(cipher), CancellationSignal(), i0.b!!, callback)
        } else {
            prompt.authenticate(CancellationSignal(), i0.b!!, callback)
        }
    }

    /** The device credential screen's answer. */
    fun a0(requestCode: Int, resultCode: Int) {
        if (requestCode != CREDENTIAL_REQUEST || !i0.l) return
        i0.l = false
        if (resultCode == Activity.RESULT_OK) answer { it.a(BiometricResult(null, 1)) } else answer { it.b(10, "User canceled") }
    }

    private fun answer(block: (BiometricCallback) -> Unit) = i0.b!!.execute { block(i0.c!!) }

    private companion object {
        const val CREDENTIAL_REQUEST = 1
    }
}
