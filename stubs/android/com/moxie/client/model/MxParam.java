// Stand-in for the Moxie credit-data SDK's MxParam: the task a user starts.
package com.moxie.client.model;

public class MxParam {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setApiKey(String apiKey) {
    }

    public void setThemeColor(String themeColor) {
    }

    public void setTaskType(String taskType) {
    }
}
