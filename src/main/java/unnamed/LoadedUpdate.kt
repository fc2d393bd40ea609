package unnamed

import java.util.UUID
import org.json.JSONObject

/** An update: its id (a) and its manifest (b). */
class LoadedUpdate(@JvmField val a: UUID, @JvmField val b: JSONObject)
