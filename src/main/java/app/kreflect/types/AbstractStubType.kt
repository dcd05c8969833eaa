package app.kreflect.types

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import variables.TypeVariable

/**
 * Own stand-in for kotlin-reflect's stub type, which app.types.StubBuiltinType extends (the real
 * one takes a type variable constructor): materialize copies with another nullability.
 */
abstract class AbstractStubType(
    @JvmField val originalTypeVariable: TypeVariable,
    @JvmField val isMarkedNullable: Boolean
) {
    abstract fun materialize(nullable: Boolean): AbstractStubType

    abstract fun getConstructor(): TypeConstructor

    abstract fun getMemberScope(): MemberScope
}
