/*
 * Holds what every executor shares: the base URI, the session token, the system WWN and one
 * ApplicationTaskResponse that fills in as the task runs. A subclass's execute() calls
 * execute(name, type, steps), which stamps the task, runs runTask and maps the outcome to
 * COMPLETED or FAILED. waitForDataStore gives subclasses a polling loop with a fixed upper bound
 * on its duration.
 */
package com.hp.tpd.automation.intercomm;

import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the task executors. A task runs to its end inside execute, which returns the finished
 * task; a failure inside the task marks it failed, with its message, and is not thrown.
 */
public abstract class OperationExecutor {

    /** How long a wait on the data store lasts at most before the task fails. */
    private static final long WAIT_MILLIS = 3000;
    /**
     * This is the pause between checks, so a wait checks roughly WAIT_MILLIS / POLL_MILLIS = 300
     * times before it gives up.
     */
    private static final long POLL_MILLIS = 10;

    protected final Logger logger = LoggerFactory.getLogger(getClass());
    protected final URI reqBaseURI;
    /**
     * Each executor has one task. Calling execute twice on the same executor reuses this object
     * and keeps appending to its messages.
     */
    protected final ApplicationTaskResponse task = new ApplicationTaskResponse();
    private final String sessionToken;
    private final String systemWWN;

    protected OperationExecutor(URI reqBaseURI, String sessionToken, String systemWWN) {
        this.reqBaseURI = reqBaseURI;
        this.sessionToken = sessionToken;
        this.systemWWN = systemWWN;
    }

    /**
     * Runs the task.
     * 
     * @return the finished task
     * @throws BaseException when the task cannot be started
     */
    public abstract ApplicationTaskResponse execute() throws BaseException;

    /**
     * The task's own work.
     * 
     * @return false when the task failed
     */
    protected abstract boolean runTask() throws Exception;

    /**
     * Runs the task to its end.
     * 
     * @return the finished task, completed or failed
     */
    protected ApplicationTaskResponse execute(String name, TPDTaskType taskType, int maxSteps) {
        // The name, type and step budget are set before runTask, so they are present even when the
        // task fails.
        task.name = name;
        task.taskType = taskType;
        task.maxSteps = maxSteps;
        boolean completed;
        try {
            // Every exception, including the timeout BaseException thrown by waitForDataStore, is
            // caught here. This method therefore never throws.
            completed = runTask();
        } catch (Exception e) {
            // The full stack trace goes to the log, while the task itself keeps only the message
            // text.
            logger.error("Task failed: " + name, e);
            updateApplicationTaskMessage(e);
            completed = false;
        }
        // A false return from runTask fails the task without adding any error message.
        task.status = completed ? ApplicationTaskResponse.Status.COMPLETED
                : ApplicationTaskResponse.Status.FAILED;
        return task;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getSystemWWN() {
        return systemWWN;
    }

    protected void setApplicationTaskExecCommand(String command) {
        updateApplicationTask(ViewUtils.localizedString("ApplicationTask.EXEC_COMMAND",
                "Executing command %s", command));
    }

    protected void updateApplicationTask(String message) {
        task.messages.add(message);
    }

    protected void updateApplicationTaskMessage(Exception e) {
        updateApplicationTask(ViewUtils.localizedString("ApplicationTask.ERROR", "Error: %s",
                e.getMessage()));
    }

    /**
     * A condition on the data store.
     */
    protected interface Condition {
        boolean isMet() throws Exception;
    }

    /**
     * Polls the data store until the condition is met.
     * 
     * @param what what is waited for, for the error
     * @throws BaseException when the condition is not met within the wait's bound
     */
    protected void waitForDataStore(String what, Condition condition) throws Exception {
        // The deadline is fixed once. The condition is always checked at least once, and a
        // condition that is met on the first check never sleeps.
        long deadline = System.currentTimeMillis() + WAIT_MILLIS;
        while (!condition.isMet()) {
            // Timing out requires a failed check after the deadline, so a wait can run past 3000
            // ms by one pause plus the cost of one check.
            if (System.currentTimeMillis() > deadline) {
                // The timeout becomes a 500 that names what was waited for.
                throw new BaseException("Timed out waiting for " + what, 500);
            }
            // An interrupt during the sleep throws InterruptedException, which leaves the wait and
            // fails the task.
            Thread.sleep(POLL_MILLIS);
        }
    }
}
