package unnamed

import java.util.UUID
import org.json.JSONObject

/** An update: its id and its manifest. */
class LoadedUpdate(@JvmField val id: UUID, @JvmField val manifest: JSONObject)
