/*
 * A constant holding a long; its type is the built-in primitive long, and toString adds a
 * ".toLong()" suffix, so 5 prints as "5.toLong()".
 */
package unnamed;

public final class LongConstant extends Constant {

    public LongConstant(long value) {
        super(value);
    }

    @Override
    public final ResolvedType buildType(TypeContext context) {
        BuiltInTypes builtIns = context.getBuiltIns();
        return builtIns.getPrimitiveType(PrimitiveKind.LONG);
    }

    @Override
    public final String toString() {
        return ((Number) this.value).longValue() + ".toLong()";
    }
}
