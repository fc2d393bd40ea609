package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import expo.modules.filesystem.FileSystemDirectory
import expo.modules.filesystem.FileSystemFile
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Launches Android's document picker from [activity] and resumes the caller with what it hands
 * back through [onActivityResult].
 */
class ResultLauncher(private val activity: Activity) {
    private var pending: Continuation<Any?>? = null
    private var mode = PickerMode.FILE

    /** Starts the picker; the result arrives later, so this always returns COROUTINE_SUSPENDED. */
    fun launch(input: Any?, continuation: Continuation<Any?>): Any? {
        val options = input as FilePickerOptions
        val intent =
            if (options.mode == PickerMode.DIRECTORY) {
                Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            } else {
                val types = options.mimeTypes.map { it.toString() }
                Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(types.singleOrNull() ?: "*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, types.toTypedArray())
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options.multipleFiles)
            }
        if (options.initialUri != null) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, options.initialUri)
        }
        mode = options.mode
        pending = continuation
        activity.startActivityForResult(intent, REQUEST_CODE)
        return COROUTINE_SUSPENDED
    }

    @JvmName("launchSuspending")
    suspend fun launch(input: Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { launch(input, it.intercepted()) }

    /**
     * Hands the picker's result back as Android returns it: RESULT_OK with the picked URI in the
     * data (several in its clip data); anything else is a cancel. Returns whether it was ours.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val continuation = pending
        if (requestCode != REQUEST_CODE || continuation == null) {
            return false
        }
        pending = null
        val clip = data?.clipData
        val uris: List<Uri> =
            if (clip != null) List(clip.itemCount) { clip.getItemAt(it).uri } else listOfNotNull(data?.data)
        val result =
            if (resultCode != Activity.RESULT_OK || uris.isEmpty()) {
                FilePickCancelled
            } else {
                FilePickSuccess(uris.map { if (mode == PickerMode.DIRECTORY) FileSystemDirectory(it) else FileSystemFile(it) })
            }
        continuation.resumeWith(Result.success(result))
        return true
    }

    companion object {
        const val REQUEST_CODE = 0x4650
    }
}
