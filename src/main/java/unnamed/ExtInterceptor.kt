package unnamed

/** Extra interceptor of the debug panel facade; callers hand over its Proxy. */
interface ExtInterceptor {
    interface Proxy
}
