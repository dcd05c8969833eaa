package app.kreflect.types

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeProjection

/** Own stand-in for the substitution by type constructor that app.types extends; g answers get. */
abstract class o_2 : TypeConstructorSubstitution() {
    abstract fun g(key: TypeConstructor): TypeProjection?

    override fun get(key: TypeConstructor): TypeProjection? = g(key)
}
