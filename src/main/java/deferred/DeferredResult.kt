package deferred

typealias DeferredResult = com.google.common.util.concurrent.ListenableFuture<*>
