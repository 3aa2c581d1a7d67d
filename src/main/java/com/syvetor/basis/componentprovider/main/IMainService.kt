package com.syvetor.basis.componentprovider.main

/**
 * Runs the main screen's work on the main thread once the app's components are ready (at once, posted,
 * when they already are). The names are the forms callers use for the same service.
 */
interface IMainService {

    fun runWhenReady(task: () -> Unit)

    fun onReady(task: () -> Unit) = runWhenReady(task)

    fun runTask(task: () -> Unit) = runWhenReady(task)

    fun execute(task: () -> Unit) = runWhenReady(task)

    fun get(task: () -> Unit) = runWhenReady(task)

    /** Posts [task] to the main thread without waiting for readiness. */
    fun post(task: () -> Unit)
}
