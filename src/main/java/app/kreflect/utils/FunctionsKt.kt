package app.kreflect.utils

import kotlin.reflect.jvm.internal.impl.name.Name

/** Own stand-in for the name filter app.scope passes: a accepts every name. */
object FunctionsKt {
    @JvmField
    val a: (Name) -> Boolean = kotlin.reflect.jvm.internal.impl.utils.FunctionsKt.alwaysTrue()
}
