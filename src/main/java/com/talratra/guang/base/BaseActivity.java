package com.talratra.guang.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the SDK's own pages (the content page): an AppCompat activity, so pages can host support fragments.
 */
public class BaseActivity extends AppCompatActivity {
}
