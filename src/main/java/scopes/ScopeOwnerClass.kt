package scopes

/** Own stand-in for a class owner of a scope; its qualified name renders as text. */
interface ScopeOwnerClass : ScopeOwner {
    fun qualifiedName(): QualifiedName

    interface QualifiedName {
        fun render(): String
    }
}
