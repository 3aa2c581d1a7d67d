package com.syvetor.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.drama.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.MainParams;

/** The main screen. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
    }

    /** A result handed back to the main screen: passed on to the main fragment as its launch parameters. */
    public void handleResult(String result) {
        EventBus.getDefault().postSticky(new MainParams(result));
    }
}
