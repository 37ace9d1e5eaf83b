// Stand-in for the Umeng push SDK's UMessage: a delivered push message.
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
    public String custom;
}
