package unnamed

import android.app.Activity
import android.content.Intent
import expo.modules.kotlin.AppContext

/** Base of an Expo module: the app context it runs in and the definition it describes itself by. */
abstract class ModuleDefinitionBase {
    /** Set by the host when it creates the module. */
    @JvmField
    var appContext: AppContext? = null

    fun getAppContext(): AppContext =
        appContext ?: throw IllegalStateException("The module wasn't created! You can't access the app context.")

    /** By default a module is named after its class and has no members. */
    open fun definition(): ModuleDefinition = ModuleBuilder(this, false).build()

    /** The activity in front changed; null when it was destroyed. */
    open fun onActivityChanged(activity: Activity?) {}

    /** An activity handed back a result, as Android gives it to the activity. */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
