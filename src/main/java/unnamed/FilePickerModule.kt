package unnamed

import android.app.Activity
import android.content.Intent

/** The file system module's picking side: it picks through its launcher for the activity in front. */
class FilePickerModule : ModuleDefinitionBase() {
    @JvmField
    var filePickerLauncher: ResultLauncher? = null

    override fun onActivityChanged(activity: Activity?) {
        filePickerLauncher = activity?.let { ResultLauncher(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        filePickerLauncher?.onActivityResult(requestCode, resultCode, data)
    }
}
