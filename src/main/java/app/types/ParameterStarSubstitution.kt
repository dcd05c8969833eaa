package app.types

import descriptors.TypeParameterDescriptor
import app.kreflect.types.o_2
import app.kreflect.types.r_2

class ParameterStarSubstitution(
    parameters: ArrayList<TypeConstructor>
) : o_2() {
    @JvmField
    val parameters: List<TypeConstructor> = parameters

    /**
     * Only constructors in parameters get a projection; any other key yields null.
     */
    override fun g(key: TypeConstructor): TypeProjection? {
        if (parameters.contains(key)) {
            // The cast requires each listed constructor's descriptor to be a
            // TypeParameterDescriptor, otherwise ClassCastException.
            return r_2.m(key.getDeclarationDescriptor() as TypeParameterDescriptor)
        }
        return null
    }
}
