package app.scope.classdesc

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

/** A receiver that belongs to a class, as ClassDescriptorHolder answers it. */
interface ClassOwner {
    fun getClassDescriptor(): ClassDescriptor
}
