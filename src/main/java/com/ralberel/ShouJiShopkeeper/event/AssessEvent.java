/*
 * Marker class posted on EventBus; OneFragment answers it by calling MainActivity.assessList.
 */
package com.ralberel.ShouJiShopkeeper.event;

public interface AssessEvent {
    class assessListEvent {
    }
}
