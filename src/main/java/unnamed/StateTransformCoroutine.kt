package unnamed

import java.util.concurrent.atomic.AtomicBoolean

internal class StateTransformCoroutine(
    private val variant: Int,
    private val block: suspend (ConfigHolder) -> ConfigHolder,
) {
    suspend operator fun invoke(holder: ConfigHolder): ConfigHolder =
        when (variant) {
            0 -> {
                val result = block(holder)
                // Freeze the holder that the block returned
                (result.state.frozen as AtomicBoolean).set(true)
                result
            }
            else -> {
                // Let the block work on a mutable copy and hand back that copy
                val copy = ConfigHolder(holder.asMap().toMutableMap(), false)
                block(copy)
                // The block's own return value is discarded; the caller gets the copy, so only
                // changes made to it count.
                copy
            }
        }
}
