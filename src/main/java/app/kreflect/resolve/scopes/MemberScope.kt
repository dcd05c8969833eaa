/*
 * Declares the lookups a member scope answers. Classifiers, functions and variables are found by
 * name at a NoLookupLocation. Descriptors are collected through a kind filter plus a name
 * predicate, and the classifier, function and variable names it knows are listed as sets.
 */
package app.kreflect.resolve.scopes

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter

/**
 * Own stand-in for kotlin-reflect's member scope, which app.scope.empty.EmptyMemberScope implements
 * (the real one answers properties, not variables, and records lookups).
 */
interface MemberScope {
    /**
     * Returns a single classifier, or null when the name has none, while the function and variable
     * lookups return collections.
     */
    fun getContributedClassifier(name: Name, location: NoLookupLocation): ClassifierDescriptor?

    fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: (Name) -> Boolean): Collection<DeclarationDescriptor>

    fun getContributedFunctions(name: Name, location: NoLookupLocation): Collection<SimpleFunctionDescriptor>

    fun getContributedVariables(name: Name, location: NoLookupLocation): Collection<VariableDescriptor>

    fun getVariableNames(): Set<Name>

    fun getFunctionNames(): Set<Name>

    /**
     * Only the classifier name set may be null; the variable and function name sets are declared
     * non-null.
     */
    fun getClassifierNames(): Set<Name>?
}
