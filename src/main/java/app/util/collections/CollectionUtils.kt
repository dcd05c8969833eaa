package app.util.collections

import java.util.ArrayList
import java.util.LinkedHashSet
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.SmartList

/**
 * 합집합. 두번째가 비어있으면 첫번째가 그대로 반환되고, 첫번째가 null이면 두번째가 반환된다.
 * 첫번째가 LinkedHashSet이면 그것에 직접 추가해서 반환한다.
 */
fun <T> union(collection1: Collection<T>?, collection2: Collection<T>): Collection<T>? {
    if (collection2.isEmpty()) {
        return collection1
    }
    if (collection1 == null) {
        return collection2
    }
    // A LinkedHashSet first argument is changed and returned, not copied. Any other input is
    // copied, which keeps order and drops duplicates.
    val result = if (collection1 is LinkedHashSet<T>) collection1 else LinkedHashSet(collection1)
    result.addAll(collection2)
    return result
}

/**
 * null이나 빈 스코프를 제외한 스코프만 남긴다.
 */
fun filterScopes(scopes: ArrayList<*>): SmartList<MemberScope> {
    val result = SmartList<MemberScope>()
    for (item in scopes) {
        // Any non-null item that is not a MemberScope throws here.
        val scope = item as MemberScope?
        if (scope != null && scope !== MemberScope.Empty.INSTANCE) {
            result.add(scope)
        }
    }
    return result
}
