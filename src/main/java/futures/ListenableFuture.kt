package futures

typealias ListenableFuture<V> = com.google.common.util.concurrent.ListenableFuture<V>
