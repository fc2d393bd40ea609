// Stand-in for expo-updates' UpdatesModule: the Expo module behind the updates API. a() is the
// app's context; creating the module starts the updates state that its calls use.
package expo.modules.updates

import android.content.Context
import unnamed.UpdatesCoroutines

class UpdatesModule(private val context: Context) {
    init {
        UpdatesCoroutines.initialize(context)
    }

    fun a(): Context = context
}
