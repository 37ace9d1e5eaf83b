/*
 * Groups event classes. Three are empty markers whose type alone is the message, and
 * payWeixinEvent carries the int result code it was built with.
 */
package com.ralberel.ShouJiShopkeeper.event;

public interface UserEvent {
    class loginEvent {
    }

    class registerEvent {
    }

    class refreshUserInfo {
    }

    class payWeixinEvent {
        private int resultCode;

        public payWeixinEvent(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }
    }
}
