/*
 * Lets this package name kotlin-reflect's DescriptorKindFilter without its qualified path.
 */
package app.scope.empty

typealias DescriptorKindFilter = kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
