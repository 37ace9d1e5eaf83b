/*
 * Empty EventBus message types; OneFragment rechecks the unfinished order on returnMain.
 */
package com.ralberel.ShouJiShopkeeper.event;

public interface BorrowEvent {
    class certEvent {
    }

    class returnMain {
    }

    class refreshMessage {
    }
}
