package tracking

/** Own stand-in for the lookup tracker app.lookup extends. */
interface ScopeContainer
