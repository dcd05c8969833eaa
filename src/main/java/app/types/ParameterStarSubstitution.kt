/*
 * Replaces each type constructor in the given parameter list with a star projection of its type
 * parameter, and returns null for every other constructor.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeUtils

class ParameterStarSubstitution(
    parameters: ArrayList<TypeConstructor>
) : TypeConstructorSubstitution() {
    @JvmField
    val parameters: List<TypeConstructor> = parameters

    override fun get(key: TypeConstructor): TypeProjection? {
        if (parameters.contains(key)) {
            // Every listed constructor's descriptor must be a TypeParameterDescriptor, or this
            // cast throws.
            return TypeUtils.makeStarProjection(key.getDeclarationDescriptor() as TypeParameterDescriptor)
        }
        return null
    }
}
