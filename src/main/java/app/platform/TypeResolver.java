/*
 * Maps a TypeRef to one ScopeOwner, lists every owner for a ClassName, and checks an identifier's
 * access against a class.
 */
package app.platform;

import naming.ClassName;
import naming.NameIdentifier;
import naming.TypeRef;
import java.util.Collection;
import scope.ScopeOwner;

public interface TypeResolver {
	boolean isAccessible(ClassName ref, NameIdentifier identifier);

	ScopeOwner resolve(TypeRef typeRef);

	Collection<ScopeOwner>listFor(ClassName ref);
}
