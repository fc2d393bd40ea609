package unnamed

/**
 * Where types are resolved: gives the built-in types.
 */
class TypeContext(val builtIns: BuiltInTypes)
