/*
 * Two ScopeContainer extensions take a lookup location, a scope owner and a name. The class-owner
 * variant renders the owner's qualified name and converts the name to a string.
 */
package app.lookup

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import scopes.ScopeOwner
import scopes.ScopeOwnerClass
import tracking.ScopeContainer

fun ScopeContainer.recordLookup(
    from: NoLookupLocation,
    scopeOwner: ScopeOwner,
    name: Name
) {
}

fun ScopeContainer.recordLookupWithOwner(
    from: NoLookupLocation,
    scopeOwner: ScopeOwnerClass,
    name: Name
) {
    scopeOwner.qualifiedName().render()
    name.asString()
}
