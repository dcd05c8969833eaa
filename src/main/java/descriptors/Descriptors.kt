package descriptors

// The kotlin-reflect descriptors app.types and app.scope import from here.
typealias TypeParameterDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
typealias ClassifierDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
typealias DeclarationDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
typealias VariableDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptor
typealias ScopeOwner = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
