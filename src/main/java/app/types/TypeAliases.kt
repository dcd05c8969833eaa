package app.types

// The kotlin-reflect types the classes of this package name without an import.
typealias TypeConstructor = kotlin.reflect.jvm.internal.impl.types.TypeConstructor
typealias TypeProjection = kotlin.reflect.jvm.internal.impl.types.TypeProjection
typealias TypeProjectionBase = kotlin.reflect.jvm.internal.impl.types.TypeProjectionBase
typealias SimpleType = kotlin.reflect.jvm.internal.impl.types.SimpleType
typealias KotlinType = kotlin.reflect.jvm.internal.impl.types.KotlinType
