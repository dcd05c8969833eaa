/*
 * Wraps a ClassDescriptor so it can act as a typed value and as a class owner, answering with the
 * descriptor and its default type.
 */
package app.scope.classdesc

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class ClassDescriptorHolder(classDescriptor: ClassDescriptor) : TypedValue,
    ClassOwner {

    @JvmField
    val classDescriptorCopy: ClassDescriptor = classDescriptor

    @JvmField
    val declarationDescriptor: ClassDescriptor = classDescriptor

    override fun getClassDescriptor(): ClassDescriptor = classDescriptorCopy

    override fun getDefaultType(): KotlinType = classDescriptorCopy.defaultType

    /**
     * Equality and hash use only classDescriptorCopy, so holders that wrap equal descriptors are
     * equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        val clazz = (other as? ClassDescriptorHolder)?.classDescriptorCopy
        return classDescriptorCopy == clazz
    }

    override fun hashCode() = classDescriptorCopy.hashCode()

    override fun toString() = "Class{${classDescriptorCopy.defaultType}}"
}
