package app.scope.classdesc

import types.KotlinType

/** A value with a type, as ClassDescriptorHolder answers it. */
interface TypedValue {
    fun getDefaultType(): KotlinType
}
