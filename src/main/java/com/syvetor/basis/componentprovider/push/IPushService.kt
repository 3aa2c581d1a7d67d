package com.syvetor.basis.componentprovider.push

/**
 * The push-message service the app configuration keeps a handle to.
 */
interface IPushService
