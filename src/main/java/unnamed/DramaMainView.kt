package unnamed

/**
 * What the main screen presenter asks of its view: tabs, the new-user tip and red pocket dialog, awards.
 */
interface DramaMainView {

    fun showTabPage(mainTabs: List<MainTabItem>)

    fun showNewUserTip(show: Boolean)

    fun showNewUserUnLockSuccessTip()

    fun showNewUserRedPocketDialog(enableStartOpenTimber: Boolean)

    fun startNewUserRedPocketDialogOpenTimber()

    fun pauseNewUserRedPocketDialogOpenTimber()

    fun resumeNewUserRedPocketDialogOpenTimber()

    fun newUserRedPocketDialogIsDismiss(): Boolean

    fun showNewUserRedPocketLoadingView()

    fun dismissNewUserRedPocketLoadingView()

    fun showNewUserRedPocketLoadingView2()

    fun dismissNewUserRedPocketLoadingView2()

    fun receiveAward(showActivityAward: Boolean, userAccountInfo: UserAccountInfo?)

    fun showFloatWindow()

    fun goToInnerBuyPage(isNewUser: Boolean)
}
