package types

typealias KotlinType = kotlin.reflect.jvm.internal.impl.types.KotlinType
