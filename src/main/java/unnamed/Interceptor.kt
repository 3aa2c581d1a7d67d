package unnamed

/** Network interceptor handed to the debug panel facade (SdkFacade.addInterceptor). */
interface Interceptor
