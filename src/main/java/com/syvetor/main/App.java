package com.syvetor.main;

import android.app.Application;

import unnamed.AppContextProvider;
import unnamed.AppLifecycleManager;
import unnamed.MainApplication;
import unnamed.RouteInitializer;

/** The program's Application: sets up the app context and routing, then the app's own init chain. */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextProvider.init(this);
        new RouteInitializer.Builder(this).build();
        RouteInitializer.start();
        new MainApplication(this).initComponents();
        AppLifecycleManager.getInstance().registerLifecycle(this);
    }
}
