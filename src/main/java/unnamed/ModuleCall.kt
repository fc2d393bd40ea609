package unnamed

import expo.modules.kotlin.AppContext

/** A module call: a is the module, whose app context's scope (m) the call's block runs in. */
class ModuleCall(@JvmField val module: Module) {
    /** The module, as far as the call needs it. */
    class Module(@JvmField val appContext: AppContext)
}
