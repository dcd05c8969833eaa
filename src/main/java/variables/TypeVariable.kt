package variables

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

/** Own stand-in for the type variable app.types.StubBuiltinType takes its member scope from. */
interface TypeVariable {
    fun getBuiltIns(): BuiltIns

    interface BuiltIns {
        fun getNullableAnyType(): AnyType
    }

    interface AnyType {
        fun getMemberScope(): MemberScope
    }
}
