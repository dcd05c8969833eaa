/*
 * A star projection with out variance whose type is the built-ins' nullable Any, fetched once at
 * construction; refine returns this same instance unchanged.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

class StubNullableAnyType(kotlinBuiltIns: KotlinBuiltIns) : TypeProjectionBase() {
    @JvmField
    val nullableAnyType: SimpleType = kotlinBuiltIns.nullableAnyType

    override fun getProjectionKind(): Variance = Variance.OUT_VARIANCE

    override fun getType(): KotlinType = nullableAnyType

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): TypeProjection = this

    override fun isStarProjection(): Boolean = true
}
