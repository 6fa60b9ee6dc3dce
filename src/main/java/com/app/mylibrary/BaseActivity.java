package com.app.mylibrary;

/**
 * Same base as com.quavalia.myapplication.ui.BaseActivity, under the name some screens import.
 */
public abstract class BaseActivity extends com.quavalia.myapplication.ui.BaseActivity {
}
