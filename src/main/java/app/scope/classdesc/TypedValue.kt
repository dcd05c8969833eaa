package app.scope.classdesc

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/** A value with a type, as ClassDescriptorHolder answers it. */
interface TypedValue {
    fun getDefaultType(): KotlinType
}
