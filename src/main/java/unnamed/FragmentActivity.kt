package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

/** androidx FragmentActivity: an activity with fragments and the view models they share. */
open class FragmentActivity : Activity() {
    private val fragments = FragmentHostManager(this)

    @JvmField
    val viewModelStore = HashMap<String, Any>()

    /** Makes a model with its Application constructor if it has one, else with its empty one. */
    @JvmField
    val defaultViewModelProviderFactory: (Class<*>, Any?) -> Any = { modelClass, application ->
        try {
            modelClass.getConstructor(Application::class.java).newInstance(application)
        } catch (e: NoSuchMethodException) {
            modelClass.getDeclaredConstructor().newInstance()
        }
    }

    /** What a model is made with: the application. */
    val defaultViewModelCreationExtras: Any?
        get() = application

    /** The fragment manager. */
    open fun supportFragmentManager(): FragmentHostManager? = fragments

    override fun onSaveInstanceState(outState: Bundle) {
        fragments.saved = true
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        fragments.saved = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragments.all().forEach { it.onActivityResult(requestCode, resultCode) }
    }
}
