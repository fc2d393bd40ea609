/*
 * Runs one of four suspend module operations through a single callable object, chosen by the
 * integer variant given at construction. Variant 0 maps an asset URI to a file in the app cache
 * directory, reusing the file when its MD5 matches and downloading it otherwise. Variant 1 opens a
 * directory picker, and variant 2 fetches an ID-token credential and reports every outcome of the
 * fetch as a map. Any other variant emits a status to a collector. Variants 0 to 2 cast the
 * constructor owner to the module type they need, while the last branch casts the invoke receiver
 * instead.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import expo.modules.filesystem.FileSystemDirectory
import java.io.File
import java.net.URI
import java.security.MessageDigest

/**
 * variant must match the owner's type, otherwise the cast in invoke throws a ClassCastException.
 */
internal class ModuleCallCoroutine(
    private val variant: Int,
    private val owner: Any?,
) {
    // The receiver is only used by variant 3, where it is the collector to emit to
    suspend operator fun invoke(
        receiver: Any?,
        args: Array<Any?>,
    ): Any? =
        when (variant) {
            0 -> resolveAsset(owner as AssetResolverModule, args)
            1 -> pickDirectory(owner as FilePickerModule, args)
            2 -> signIn(owner as SignInModule, args)
            else -> applyFirstChanged(receiver as StatusCollector, args)
        }

    private suspend fun resolveAsset(
        owner: AssetResolverModule,
        args: Array<Any?>,
    ): Any? {
        val asset = args[0] as URI
        val expectedHash = args[1] as String?
        val extension = args[2] as String?

        if (
            asset.scheme == "file" &&
            !asset
                .toString()
                .startsWith("file:///android_res/", ignoreCase = false)
        ) {
            // Plain file URIs are returned as they are, but android_res file URIs still go through
            // the cache below.
            return asset
        }

        // With no expected hash, the cache key is the MD5 of the URI string. The same URI then
        // always maps to the same file, and that file's contents are never checked below.
        val assetHash =
            expectedHash
                ?: MessageDigest
                    .getInstance("MD5")
                    .apply { update(asset.toString().toByteArray(Charsets.UTF_8)) }.digest()
                    .joinToString(separator = "") { "%02x".format(it) }

        // A missing context is passed to ValueChecks.fail, and null is returned only if that call
        // returns.
        val context = owner.getAppContext().contextHolder().reference.get() as Context?
        if (context == null) {
            ValueChecks.fail("Required value was null.")
            return null
        }

        val localDirectory = context.cacheDir
        // For hash abc and extension png this gives cacheDir/ExponentAsset-abc.png. A null
        // extension appears in the name as the text null.
        val localFile = File(localDirectory.toString() + "/ExponentAsset-$assetHash.$extension")

        if (localFile.exists()) {
            if (expectedHash != null) {
                var currentHash: String? = null

                try {
                    val digest = MessageDigest.getInstance("MD5")
                    // The file is hashed in 8192-byte chunks, so it is never loaded whole.
                    val byteArray = ByteArray(8192)

                    localFile.inputStream().use { fis ->
                        var bytesRead: Int
                        while (fis.read(byteArray).also { bytesRead = it } != -1) {
                            digest.update(byteArray, 0, bytesRead)
                        }
                    }

                    currentHash = digest.digest().joinToString(separator = "") { "%02x".format(it) }
                } catch (e: Exception) {
                    // A read failure leaves currentHash null, which can never equal the non-null
                    // expected hash, so the asset is downloaded again.
                    e.printStackTrace()
                }

                if (expectedHash != currentHash) {
                    return AssetResolverModule.downloadAsset(
                        owner,
                        owner.getAppContext(),
                        asset,
                        localFile,
                    )
                }
            }

            // A cached file is returned as a file Uri without verification when no hash was given.
            return Uri.fromFile(localFile)
        }

        return AssetResolverModule.downloadAsset(
            owner,
            owner.getAppContext(),
            asset,
            localFile,
        )
    }

    private suspend fun pickDirectory(
        owner: FilePickerModule,
        args: Array<Any?>,
    ): Any? {
        val uri = args[0] as Uri?
        val launcher =
            (owner.filePickerLauncher ?: throw UninitializedPropertyAccessException("filePickerLauncher"))
                as ResultLauncher
        val options =
            FilePickerOptions(
                uri,
                PickerDefaults.filter,
                false,
                PickerMode.DIRECTORY,
            )

        // Only the first picked entry is returned. A cancelled pick throws
        // PickerCancelledException(3), and any other result type throws.
        return when (val result = launcher.launch(options)) {
            is FilePickSuccess -> result.picked.first() as FileSystemDirectory
            is FilePickCancelled -> throw PickerCancelledException(3)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private suspend fun signIn(
        owner: SignInModule,
        args: Array<Any?>,
    ): Any? {
        val clientId = args[0] as String
        val nonce = args[1] as String?
        val activity =
            owner.getAppContext().currentActivity() ?: return mapOf(
                "type" to "error",
                "message" to "no_activity",
            )

        val googleIdOption =
            IdTokenRequestOption(clientId, nonce)

        val credentialRequest =
            CredentialFetchRequest(
                listOf(googleIdOption),
            )

        // Once an activity exists, every exception from building the response is turned into a map
        // with a type key, so callers branch on type.
        return try {
            val response =
                CredentialRequests.fetchCredential(
                    activity,
                    credentialRequest,
                )

            val credential = response.credential

            // Only a custom credential of the Google ID token type is parsed. Any other credential
            // yields unexpected_credential.
            if (credential is CustomCredentialEntry && (credential.type as String) == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                val token = IdTokenCredentials.fromBundle(credential.data as Bundle)

                mapOf(
                    "type" to "success",
                    "idToken" to token.idToken,
                    "email" to token.email,
                )
            } else {
                mapOf(
                    "type" to "error",
                    "message" to "unexpected_credential",
                )
            }
        } catch (_: SignInCancelledException) {
            // The specific exceptions come before the general Exception catch, so cancellation and
            // a missing account keep their own types.
            mapOf("type" to "cancelled")
        } catch (_: NoCredentialAvailableException) {
            mapOf("type" to "no_account")
        } catch (error: CredentialRequestException) {
            mapOf(
                "type" to "error",
                "message" to "${error.errorType()}: ${error.message.orEmpty()}",
            )
        } catch (error: Exception) {
            // Falls back to the exception's simple class name when it has no message.
            mapOf(
                "type" to "error",
                "message" to (error.message ?: error::class.java.simpleName),
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun applyFirstChanged(
        owner: StatusCollector,
        args: Array<Any?>,
    ): Any? {
        // Emits the first status not equal to UNCHANGED, or UNCHANGED when all are unchanged or
        // args is empty. For example, [UNCHANGED, A, B] emits A.
        owner.emit(
            (args as Array<ChangeStatus?>)
                .firstOrNull { it != ChangeStatuses.UNCHANGED } ?: ChangeStatuses.UNCHANGED,
        )

        return Unit
    }
}
