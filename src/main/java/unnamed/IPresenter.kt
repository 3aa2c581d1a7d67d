package unnamed

/** Presenter that follows its page's life: resume, pause, destroy. */
interface IPresenter {
    fun resume()
    fun pause()
    fun destroy()
}
