package unnamed

/**
 * The built-in types of the language.
 */
class BuiltInTypes {
    fun getPrimitiveType(kind: PrimitiveKind): ResolvedType = ResolvedType(kind.typeName)
}
