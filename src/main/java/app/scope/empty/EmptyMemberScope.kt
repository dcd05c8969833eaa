package app.scope.empty

import descriptors.ClassifierDescriptor
import descriptors.DeclarationDescriptor
import descriptors.VariableDescriptor
import app.kreflect.descriptors.g_2
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import app.kreflect.resolve.scopes.MemberScope
import app.kreflect.utils.FunctionsKt
import names.NameIdentifier

/**
 * Every lookup here yields nothing or null; subclasses override the members they can answer.
 */
abstract class EmptyMemberScope : MemberScope {
    override fun e(name: NameIdentifier, location: NoLookupLocation): ClassifierDescriptor? = null

    override fun g(kindFilter: DescriptorKindFilter, nameFilter: (NameIdentifier) -> Boolean): Collection<DeclarationDescriptor> = emptyList()

    override fun c(name: NameIdentifier, location: NoLookupLocation): Collection<g_2> = emptyList()

    override fun a(name: NameIdentifier, location: NoLookupLocation): Collection<VariableDescriptor> = emptyList()

    /**
     * Built from g, so a subclass that overrides only g gets a matching name set here; with the
     * base g the set is empty.
     */
    override fun b(): Set<NameIdentifier> {
        return g(DescriptorKindFilter.VARIABLES, FunctionsKt.a).filterIsInstance<VariableDescriptor>().mapTo(mutableSetOf()) { it.name }
    }

    /**
     * Same derivation as b, with the function filter.
     */
    override fun d(): Set<NameIdentifier> {
        return g(DescriptorKindFilter.FUNCTIONS, FunctionsKt.a).filterIsInstance<g_2>().mapTo(mutableSetOf()) { it.name }
    }

    override fun f(): Set<NameIdentifier>? = null
}
