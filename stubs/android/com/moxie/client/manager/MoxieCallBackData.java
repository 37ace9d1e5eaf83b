// Stand-in for the Moxie credit-data SDK's MoxieCallBackData: a task's outcome (code -1 failed, 1 finished).
package com.moxie.client.manager;

public class MoxieCallBackData {
    private final int code;
    private final String taskType;
    private final String taskId;
    private final String message;

    MoxieCallBackData(int code, String taskType, String taskId, String message) {
        this.code = code;
        this.taskType = taskType;
        this.taskId = taskId;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessage() {
        return message;
    }
}
