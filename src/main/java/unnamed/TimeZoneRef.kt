package unnamed

import java.util.TimeZone

/** The time zone in which the updates log dates its entries. */
object TimeZoneRef {
    val instance: TimeZone = TimeZone.getTimeZone("UTC")
}
