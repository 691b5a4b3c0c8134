/*
 * Records the outcome of one task, filled in field by field by the executors in this package.
 * OperationExecutor sets the name, type, step budget and final status, and appends every message
 * to one list. The create and update executors set the UID, the URI and the notification sub type.
 */
package com.hp.tpd.automation.intercomm;

import com.tpd.inform.data.task.TPDTaskType;

import java.util.ArrayList;
import java.util.List;

/**
 * A finished task: its name, type and step budget, whether it completed or failed, its messages in
 * order (steps, commands run, errors), the UID of the object it created or updated, and for a
 * create the new object's URI and the notification sub type.
 */
public class ApplicationTaskResponse {

    /**
     * How a task ended.
     */
    public enum Status {
        /**
         * The status stays null until OperationExecutor.execute sets it as its last step.
         */
        COMPLETED, FAILED
    }

    /**
     * The fields are package-private so that executors in this package can write them directly;
     * callers elsewhere can only read them.
     */
    String name;
    TPDTaskType taskType;
    int maxSteps;
    Status status;
    final List<String> messages = new ArrayList<String>();
    String uid;
    String uri;
    String notificationSubType;

    public String getName() {
        return name;
    }

    public TPDTaskType getTaskType() {
        return taskType;
    }

    public int getMaxSteps() {
        return maxSteps;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Returns the live list rather than a copy, so anything added through it becomes part of the
     * task.
     */
    public List<String> getMessages() {
        return messages;
    }

    public String getUid() {
        return uid;
    }

    public String getUri() {
        return uri;
    }

    public String getNotificationSubType() {
        return notificationSubType;
    }
}
