package app.kreflect.types

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import variables.TypeVariable

/**
 * Own stand-in for the stub type app.types.StubBuiltinType extends: b is the original type
 * variable, c the nullability, J0 copies with another nullability.
 */
abstract class b_2(@JvmField val b: TypeVariable, @JvmField val c: Boolean) {
    abstract fun J0(nullable: Boolean): b_2

    abstract fun Y(): TypeConstructor

    abstract fun m(): MemberScope
}
