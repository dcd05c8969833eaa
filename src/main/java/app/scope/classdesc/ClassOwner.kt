package app.scope.classdesc

import descriptors.ScopeOwner

/** A receiver that belongs to a class, as ClassDescriptorHolder answers it. */
interface ClassOwner {
    fun getClassDescriptor(): ScopeOwner
}
