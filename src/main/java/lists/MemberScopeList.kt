package lists

typealias MemberScopeList<T> = kotlin.reflect.jvm.internal.impl.utils.SmartList<T>
