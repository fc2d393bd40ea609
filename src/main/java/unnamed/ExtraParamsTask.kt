/*
 * Runs one of two suspend jobs on the updates module, chosen by kind. Kind 0 cleans the updates
 * directory under the module's files directory. Any other kind logs a debug entry to two targets
 * and then waits for the extra params result.
 */
package unnamed

import expo.modules.updates.UpdatesModule
import java.util.Date

internal class ExtraParamsTask(
    private val kind: Int,
    private val module: UpdatesModule,
) {
    suspend fun run(): Any? = when (kind) {
        0 -> {
            val filesDir = module.a().filesDir
            UpdatesDirectoryStore(filesDir).clean(Date(), TimeZoneRef.instance)
            // Unit is the zero branch's result, because run returns the value of the when
            // expression.
            Unit
        }

        else -> {
            val filesDir = module.a().filesDir
            val logger = ExpoLogger(
                listOf(
                    LogTarget("dev.expo.updates"),
                    LogTarget(filesDir),
                ),
            )

            logger.log(
                LogSeverity.Debug,
                UpdatesLogFormatter.format(
                    "Called getExtraParamsAsync",
                    UpdatesErrorCode.None,
                    LogSeverity.Debug,
                    null,
                    null,
                    null,
                ),
                null,
            )
            // For every non-zero kind, this awaited value is what run returns.
            UpdatesCoroutines.extraParams().await()
        }
    }
}
