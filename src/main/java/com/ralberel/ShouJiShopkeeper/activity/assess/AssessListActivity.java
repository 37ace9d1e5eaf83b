package com.ralberel.ShouJiShopkeeper.activity.assess;

import com.ralberel.ShouJiShopkeeper.base.BaseActivity;

/**
 * Supplies 0 as its layout id to BaseActivity and declares no other members.
 */
public class AssessListActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return 0;
    }
}
