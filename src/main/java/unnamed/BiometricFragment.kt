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
    val handler = Handler(Looper.getMainLooper())

    lateinit var viewModel: BiometricViewModel

    private var host: FragmentActivity? = null

    /** Attached to its activity, the fragment takes the activity's prompt model. */
    fun attach(activity: FragmentActivity) {
        host = activity
        val provider = RoleHolder(activity.viewModelStore, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)
        viewModel = provider.get(ReflectionFactory.INSTANCE.classReference(BiometricViewModel::class.java), "androidx.lifecycle.ViewModelProvider.DefaultKey:" + BiometricViewModel::class.java.canonicalName) as BiometricViewModel
    }

    /** getActivity. */
    fun activity(): FragmentActivity? = host

    fun getString(resId: Int): String = host!!.getString(resId)

    /** Whether the prompt allows the device credential. */
    fun isDeviceCredentialAllowed(): Boolean = AuthenticatorTypes.isDeviceCredentialAllowed(viewModel.promptInfo!!.allowedAuthenticators)

    /** Starts the device credential screen; without a secure lock screen the callback gets error 14. */
    fun showDeviceCredential() {
        val activity = host!!
        val info = viewModel.promptInfo!!
        val intent = activity.getSystemService(KeyguardManager::class.java)
            ?.createConfirmDeviceCredentialIntent(info.title, info.subtitle)
        if (intent == null) {
            answer { it.onError(14, "No device credential") }
            return
        }
        activity.startActivityForResult(intent, CREDENTIAL_REQUEST)
    }

    /** Shows the system prompt, with the model's cipher when there is one. */
    fun showPrompt() {
        val info = viewModel.promptInfo!!
        val builder = BiometricPrompt.Builder(host!!).setTitle(info.title)
        info.subtitle?.let { builder.setSubtitle(it) }
        info.description?.let { builder.setDescription(it) }
        if (Build.VERSION.SDK_INT >= 30) builder.setAllowedAuthenticators(info.allowedAuthenticators)
        // From API 30 the system offers the device credential itself, with no negative button.
        val negative = viewModel.negativeButtonText ?: info.negativeButtonText
        if (negative != null && !(Build.VERSION.SDK_INT >= 30 && isDeviceCredentialAllowed())) {
            builder.setNegativeButton(negative, viewModel.executor!!) { _, _ ->
                if (viewModel.negativeButtonText != null) showDeviceCredential() else answer { it.onError(13, negative) }
            }
        }
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                viewModel.callback!!.onSucceeded(BiometricResult(viewModel.cryptoObject, if (Build.VERSION.SDK_INT >= 30) result.authenticationType else 2))
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                viewModel.promptRecentlyDismissed = true
                handler.postDelayed({ viewModel.promptRecentlyDismissed = false }, 600L)
                viewModel.callback!!.onError(errorCode, errString)
            }
        }
        val prompt = builder.build()
        val cipher = viewModel.cryptoObject?.l as Cipher?
        if (cipher != null) {
            prompt.authenticate(BiometricPrompt.CryptoObject(cipher), CancellationSignal(), viewModel.executor!!, callback)
        } else {
            prompt.authenticate(CancellationSignal(), viewModel.executor!!, callback)
        }
    }

    /** The device credential screen's answer. */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode != CREDENTIAL_REQUEST || !viewModel.confirmingDeviceCredential) return
        viewModel.confirmingDeviceCredential = false
        if (resultCode == Activity.RESULT_OK) answer { it.onSucceeded(BiometricResult(null, 1)) } else answer { it.onError(10, "User canceled") }
    }

    private fun answer(block: (BiometricCallback) -> Unit) = viewModel.executor!!.execute { block(viewModel.callback!!) }

    private companion object {
        const val CREDENTIAL_REQUEST = 1
    }
}
