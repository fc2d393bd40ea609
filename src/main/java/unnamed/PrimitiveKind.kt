package unnamed

/**
 * Kotlin's primitive types, by their type names.
 */
enum class PrimitiveKind(val typeName: String) {
    BOOLEAN("Boolean"),
    CHAR("Char"),
    BYTE("Byte"),
    SHORT("Short"),
    INT("Int"),
    FLOAT("Float"),
    LONG("Long"),
    DOUBLE("Double")
}
