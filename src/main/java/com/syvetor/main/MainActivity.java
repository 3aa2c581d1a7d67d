/*
 * Hosts one fragment looked up by route and forwards each lifecycle step, activity results and
 * back presses to a service looked up by route. Every forwarding method uses mainService, which is
 * set in onCreate. On a fresh start the fragment is created and added; after recreation the copy
 * restored by the fragment manager is reused.
 */
package com.syvetor.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.base.fragment.BaseFragment;
import com.syvetor.basis.componentprovider.main.IMainBusinessService;
import com.syvetor.drama.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.MainParams;

/** The main screen: hosts the drama main fragment and hands its life cycle to the main business service. */
public class MainActivity extends AppCompatActivity {

    static final String MAIN_SERVICE = "/main_business/service/main";
    static final String MAIN_FRAGMENT = "/Drama/DramaMainFragment";

    private IMainBusinessService mainService;
    private Fragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Looked up first, because every call below and every later lifecycle method goes through
        // it.
        mainService = (IMainBusinessService) ARouter.getInstance().build(MAIN_SERVICE).navigation();
        mainService.initRouter();
        mainService.onLaunch(this);
        mainService.onMainCreate(this, getIntent());
        mainService.onMainActivityCreated(this, savedInstanceState);
        // savedInstanceState is null only on first creation; adding again after recreation would
        // stack a second fragment on top of the restored one.
        if (savedInstanceState == null) {
            mainFragment = (Fragment) ARouter.getInstance().build(MAIN_FRAGMENT).navigation();
            // commitNow runs the transaction at once, so the fragment is added before
            // publishStickyEvent runs.
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, mainFragment).commitNow();
        } else {
            mainFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        }
        mainService.publishStickyEvent(this);
    }

    /** A result handed back to the main screen: passed on to the main fragment as its launch parameters. */
    public void handleResult(String result) {
        // A sticky event stays with EventBus, so a subscriber that registers later still gets the
        // latest result.
        EventBus.getDefault().postSticky(new MainParams(result));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainService.onMainResume();
    }

    @Override
    protected void onPause() {
        // The service hears of the pause before the activity's own pause handling runs.
        mainService.onMainPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mainService.onMainActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is offered first to the service, then to the fragment, and only then goes to the
        // default handling.
        if (mainService.interceptBackPress()) {
            return;
        }
        // instanceof is false for null too, so a missing fragment falls through to the default.
        if (mainFragment instanceof BaseFragment && ((BaseFragment) mainFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mainService.onMainDestroy(this);
        super.onDestroy();
    }
}
