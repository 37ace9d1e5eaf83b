/*
 * Empty EventBus message type, recognised by its class alone.
 */
package com.ralberel.ShouJiShopkeeper.event;

public interface SystemEvent {
    class logoutEvent {
    }
}
