package unnamed;

import expo.modules.filesystem.legacy.DownloadOptionsLegacy;
import expo.modules.kotlin.Promise;

import java.io.File;

/**
 * A legacy download in progress: the call that fetches it, the file it goes to (appended to when
 * resuming) and the promise told the outcome.
 */
public final class FileDownloadState {
    public final DownloadOptionsLegacy options;
    public final HttpCall client;
    public final File file;
    public final boolean append;
    public final Promise callback;

    public FileDownloadState(DownloadOptionsLegacy options, HttpCall client, File file, boolean append, Promise callback) {
        this.options = options;
        this.client = client;
        this.file = file;
        this.append = append;
        this.callback = callback;
    }
}
