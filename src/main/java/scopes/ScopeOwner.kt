package scopes

/** Own stand-in for the owner of a scope that app.lookup records lookups in. */
interface ScopeOwner
