package app.kreflect.resolve.scopes

import app.kreflect.descriptors.g_2
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter

/**
 * Own stand-in for the member scope app.scope.empty.EmptyMemberScope implements: e classifier,
 * g descriptors, c functions, a variables by name; b variable, d function, f classifier names.
 */
interface MemberScope {
    fun e(name: Name, location: NoLookupLocation): ClassifierDescriptor?

    fun g(kindFilter: DescriptorKindFilter, nameFilter: (Name) -> Boolean): Collection<DeclarationDescriptor>

    fun c(name: Name, location: NoLookupLocation): Collection<g_2>

    fun a(name: Name, location: NoLookupLocation): Collection<VariableDescriptor>

    fun b(): Set<Name>

    fun d(): Set<Name>

    fun f(): Set<Name>?
}
