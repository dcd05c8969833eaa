/*
 * Answers every member lookup with nothing: named classifier lookups give null, and function,
 * variable and descriptor lookups give empty lists, whatever filter or location is passed. The
 * function and variable name sets are derived from the descriptor listing instead of being stored,
 * and because the class is abstract it is only instantiated as a subclass.
 */
package app.scope.empty

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import app.kreflect.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.utils.FunctionsKt

abstract class EmptyMemberScope : MemberScope {
    override fun getContributedClassifier(name: Name, location: NoLookupLocation): ClassifierDescriptor? = null

    override fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: (Name) -> Boolean): Collection<DeclarationDescriptor> = emptyList()

    override fun getContributedFunctions(name: Name, location: NoLookupLocation): Collection<SimpleFunctionDescriptor> = emptyList()

    override fun getContributedVariables(name: Name, location: NoLookupLocation): Collection<VariableDescriptor> = emptyList()

    /**
     * Built from getContributedDescriptors, so a subclass that overrides only
     * getContributedDescriptors gets a matching name set here; with the base
     * getContributedDescriptors the set is empty.
     */
    override fun getVariableNames(): Set<Name> {
        // alwaysTrue accepts every name, so the set holds the names of all VariableDescriptors the
        // listing returns; filterIsInstance drops descriptors of other kinds, and duplicate names
        // collapse into one entry.
        return getContributedDescriptors(DescriptorKindFilter.VARIABLES, FunctionsKt.alwaysTrue()).filterIsInstance<VariableDescriptor>().mapTo(mutableSetOf()) { it.name }
    }

    /**
     * Same derivation as getVariableNames, with the function filter.
     */
    override fun getFunctionNames(): Set<Name> {
        return getContributedDescriptors(DescriptorKindFilter.FUNCTIONS, FunctionsKt.alwaysTrue()).filterIsInstance<SimpleFunctionDescriptor>().mapTo(mutableSetOf()) { it.name }
    }

    /**
     * Unlike the other two name sets, this one is null rather than an empty set.
     */
    override fun getClassifierNames(): Set<Name>? = null
}
