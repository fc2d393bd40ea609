package unnamed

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
}
