/*
 * Checks that EmptyMemberScope derives getVariableNames from the names of the descriptors that
 * getContributedDescriptors returns.
 */
package app.scope.empty

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class EmptyMemberScopeTest {
    @Test
    fun variableNamesAreTheNamesOfTheContributedVariables() {
        val x = Name.identifier("x")
        // A proxy that answers only getName; any other call throws, so the test fails if computing
        // names needs more than the name.
        val variable = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VariableDescriptor::class.java)) { _, m, _ ->
            if (m.name == "getName") x else throw UnsupportedOperationException(m.name)
        } as VariableDescriptor
        // Only getContributedDescriptors is overridden, so x can reach getVariableNames only
        // through it.
        val scope = object : EmptyMemberScope() {
            override fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: (Name) -> Boolean): Collection<DeclarationDescriptor> =
                listOf(variable)
        }
        assertEquals(setOf(x), scope.getVariableNames())
    }
}
