/*
 * Builds the Expo module definition named "EASClient", which exposes two getter-backed properties,
 * clientID and deterministicUniformValue. Both are served by EasClientGetter with selectors 0 and
 * 1, and the build runs inside a trace section.
 */
package unnamed

import android.os.Trace

class EasClientModule : ModuleDefinitionBase() {
    override fun definition(): ModuleDefinition {
        TraceSections.begin(".ModuleDefinition", "[ExpoModulesCore] ", EasClientModule::class.java)
        try {
            val builder = ModuleBuilder(this, false)
            val properties = builder.properties
            builder.name = "EASClient"
            val clientId = PropertyBuilder("clientID")
            clientId.getter = EasClientGetter(this, 0)
            properties.put("clientID", clientId)
            val uniformValue = PropertyBuilder("deterministicUniformValue")
            uniformValue.getter = EasClientGetter(this, 1)
            properties.put("deterministicUniformValue", uniformValue)
            return builder.build()
        } finally {
            // Ending the section in finally closes the trace even when building the definition
            // throws.
            Trace.endSection()
        }
    }
}
