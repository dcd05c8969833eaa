package app.types

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import app.kreflect.types.b_2
import variables.TypeVariable

class StubBuiltinType(
    originalTypeVariable: TypeVariable,
    nullable: Boolean,
    @JvmField val typeConstructor: TypeConstructor
) : b_2(originalTypeVariable, nullable) {

    /**
     * Computed once per instance; copies made by J0 compute their own.
     */
    @JvmField
    val memberScope: MemberScope = originalTypeVariable.getBuiltIns().e().m()

    /**
     * Copies keep b and typeConstructor, changing only nullability.
     */
    override fun J0(nullable: Boolean): StubBuiltinType = StubBuiltinType(b, nullable, typeConstructor)

    override fun Y(): TypeConstructor = typeConstructor

    override fun m(): MemberScope = memberScope

    /**
     * Appends "?" when c is true.
     */
    override fun toString(): String = "Stub (BI): $b${if (c) "?" else ""}"
}
