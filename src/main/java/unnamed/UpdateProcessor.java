/*
 * Fetches an update's manifest through UpdateLoader and saves it in UpdatesDatabase under the
 * loader's scope key, returning the manifest's id. process is a hand-written suspend state
 * machine. Label 0 starts the fetch and saves loader and database in UpdateContinuation. Label 1
 * restores them when the fetch resumes.
 */
package unnamed;

import android.os.Bundle;

import expo.modules.updates.db.UpdatesDatabase;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.json.JSONObject;

/**
 * Loads an update: fetches its manifest with the loader, then records it in the database.
 */
public final class UpdateProcessor {

    /**
     * Suspends while the manifest is fetched; UpdateContinuation brings it back here with the
     * loader and database it saved. Returns the update's id.
     */
    public Object process(UpdateLoader loader, UpdatesDatabase database, String manifestUrl, Bundle headers, SuspendContinuation completion) {
        UpdateContinuation continuation;
        // A set sign bit marks a frame being resumed by its own continuation. The bit is cleared
        // and the frame reused; otherwise a new frame wraps the caller's completion.
        if (completion instanceof UpdateContinuation && (((UpdateContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            continuation = (UpdateContinuation) completion;
            continuation.label -= Integer.MIN_VALUE;
        } else {
            continuation = new UpdateContinuation(this, completion);
        }
        Object result = continuation.result;
        switch (continuation.label) {
            case 0:
                ResultUtils.throwOnFailure(result);
                continuation.loader = loader;
                continuation.database = database;
                continuation.label = 1;
                // If the fetch finishes without suspending, result already holds the manifest, and
                // control falls through to saving it.
                result = loader.fetchManifest(manifestUrl, headers, continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            case 1:
                loader = continuation.loader;
                database = continuation.database;
                ResultUtils.throwOnFailure(result);
                break;
            default:
                // illegalState throws, so this return is never reached.
                StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine");
                return null;
        }
        JSONObject manifest = (JSONObject) result;
        // optString gives a default instead of throwing when id is absent, so a manifest without
        // an id is still saved.
        String id = manifest.optString("id");
        database.saveUpdate(id, loader.scopeKey, manifest.toString());
        return id;
    }
}
