/*
 * Runs one file-system relocation as a coroutine state machine. invoke builds a fresh copy through
 * create and starts invokeSuspend, which takes W() of source and destination and wraps the
 * destination in a RelocationTarget carrying the overwrite option and whether it is a directory.
 * label is 0 before the suspending call and 1 after it, so a resumed call only checks the result.
 */
package unnamed

import expo.modules.filesystem.FileSystemDirectory
import expo.modules.filesystem.FileSystemPath
import expo.modules.filesystem.RelocationOptions

// Coroutine body for relocating a path; variant 0 goes through the destination's storage,
// variant 1 moves the source entry directly.
class RelocatePathContinuation(
    @JvmField val source: FileSystemPath,
    @JvmField val destination: FileSystemPath,
    @JvmField val options: RelocationOptions,
    completion: Continuation<Any?>?,
    @JvmField val variant: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> {
        // Any variant other than 0 yields a copy with variant 1, so for example variant 3 becomes
        // 1.
        return when (variant) {
            0 -> RelocatePathContinuation(source, destination, options, completion, 0)
            else -> RelocatePathContinuation(source, destination, options, completion, 1)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each invocation runs on a new instance, so its label starts at 0 whatever state this
        // instance is in.
        return (create(p1, p2 as Continuation<Any?>) as RelocatePathContinuation).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        ErrorHandling.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val entry = source.W()
                    val overwrite = options.overwrite
                    val target = RelocationTarget(destination.W(), overwrite, destination is FileSystemDirectory)
                    // label is set before the suspending call so that, if execute suspends, the
                    // resumption enters state 1 instead of starting the transfer again.
                    label = 1
                    val storage = entry.getStorage()
                    val root = storage.getRoot()
                    // The destination entry's storage transfers from the source storage's root,
                    // and the execute result is discarded, so this branch returns Unit once the
                    // transfer completes.
                    val outcome = target.entry.getStorage().transfer(root, target).execute(storage.getRoot(), this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                var outcome = result
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(outcome)
                    } else {
                        ErrorHandling.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val entry = source.W()
                    val overwrite = options.overwrite
                    val target = RelocationTarget(destination.W(), overwrite, destination is FileSystemDirectory)
                    label = 1
                    // Unlike variant 0, this branch returns the value from moveTo as is, either
                    // the suspension marker or the finished result.
                    outcome = entry.moveTo(target, this)
                }
                return outcome
            }
        }
    }
}
