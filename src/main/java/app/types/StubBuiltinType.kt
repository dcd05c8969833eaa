package app.types

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import app.kreflect.types.AbstractStubType
import variables.TypeVariable

class StubBuiltinType(
    originalTypeVariable: TypeVariable,
    nullable: Boolean,
    @JvmField val typeConstructor: TypeConstructor
) : AbstractStubType(originalTypeVariable, nullable) {

    /**
     * Computed once per instance; copies made by materialize compute their own.
     */
    @JvmField
    val memberScope: MemberScope = originalTypeVariable.getBuiltIns().getNullableAnyType().getMemberScope()

    /**
     * Copies keep originalTypeVariable and typeConstructor, changing only nullability.
     */
    override fun materialize(nullable: Boolean): StubBuiltinType = StubBuiltinType(originalTypeVariable, nullable, typeConstructor)

    override fun getConstructor(): TypeConstructor = typeConstructor

    override fun getMemberScope(): MemberScope = memberScope

    /**
     * Appends "?" when isMarkedNullable is true.
     */
    override fun toString(): String = "Stub (BI): $originalTypeVariable${if (isMarkedNullable) "?" else ""}"
}
