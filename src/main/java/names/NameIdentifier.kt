package names

typealias NameIdentifier = kotlin.reflect.jvm.internal.impl.name.Name
