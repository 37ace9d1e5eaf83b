package com.ralberel.ShouJiShopkeeper.base;

/**
 * Calls onFirstUserVisible once, the first time the page is resumed while visible to the user
 * (a ViewPager marks only its current page visible).
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean firstVisible = true;

    public abstract void onFirstUserVisible();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            firstVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            firstVisible();
        }
    }

    private void firstVisible() {
        if (firstVisible) {
            firstVisible = false;
            onFirstUserVisible();
        }
    }
}
