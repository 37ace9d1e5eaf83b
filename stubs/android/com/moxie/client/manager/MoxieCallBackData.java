// Stand-in for the Moxie credit-data SDK's MoxieCallBackData: a task's outcome (code -1 failed, 1 finished).
package com.moxie.client.manager;

public class MoxieCallBackData {
    private final int code;
    private final String taskId;

    MoxieCallBackData(int code, String taskId) {
        this.code = code;
        this.taskId = taskId;
    }

    public int getCode() {
        return code;
    }

    public String getTaskId() {
        return taskId;
    }
}
