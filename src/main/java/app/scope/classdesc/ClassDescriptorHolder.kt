package app.scope.classdesc

import descriptors.ScopeOwner
import types.KotlinType

class ClassDescriptorHolder(classDescriptor: ScopeOwner) : TypedValue,
    ClassOwner {

    @JvmField
    val classDescriptorCopy: ScopeOwner = classDescriptor

    @JvmField
    val declarationDescriptor: ScopeOwner = classDescriptor

    override fun getClassDescriptor(): ScopeOwner = classDescriptorCopy

    override fun getDefaultType(): KotlinType = classDescriptorCopy.defaultType

    /**
     * Equality and hashCode use only the wrapped descriptor; anything that is not a holder
     * compares against null and is unequal.
     */
    override fun equals(other: Any?): Boolean {
        val clazz = (other as? ClassDescriptorHolder)?.classDescriptorCopy
        return classDescriptorCopy == clazz
    }

    override fun hashCode() = classDescriptorCopy.hashCode()

    override fun toString() = "Class{${classDescriptorCopy.defaultType}}"
}
