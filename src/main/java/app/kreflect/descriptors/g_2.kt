package app.kreflect.descriptors

// The descriptor type the member scopes filter their function names by.
typealias g_2 = kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
