package app.kreflect.types

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeUtils

/** Own stand-in for the type helper app.types calls: m makes the star projection of a parameter. */
object r_2 {
    @JvmStatic
    fun m(descriptor: TypeParameterDescriptor): TypeProjection = TypeUtils.makeStarProjection(descriptor)
}
