package unnamed

/** The file system module's picking side: it picks through its launcher. */
class FilePickerModule {
    @JvmField
    var filePickerLauncher: ResultLauncher? = null
}
