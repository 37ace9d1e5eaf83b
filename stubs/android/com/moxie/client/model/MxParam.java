// Stand-in for the Moxie credit-data SDK's MxParam: the task a user starts.
package com.moxie.client.model;

public class MxParam {
    private String userId;
    private String apiKey;
    private String themeColor;
    private String taskType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
