/*
 * Holds one Snowflake task option as a parse tree node. The parser calls init with an
 * ETaskOptionType, and the two-argument init uses that kind to choose the single field that
 * receives the value. The fields name, orReplace, ifNotExists, schedule and sql are never filled
 * by init; they are set only through their setters. The nested TSchedule is a plain holder reached
 * through getSchedule and setSchedule.
 */
package evriro.gsqlparser.nodes.snowflake;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TNameValuePair;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

import java.util.ArrayList;
import java.util.Map;

/**
 * Each instance carries one option kind in taskOptionType. Getters for the other kinds return
 * null, or false for the two primitive flags, unless a setter filled them.
 */
public class TTaskOption extends TParseTreeNode {

    private String name;
    private boolean orReplace;
    private boolean ifNotExists;
    private String warehouse;
    private String userTaskManagedInitialWarehouseSize;
    private TSchedule schedule;
    /**
     * Raw text of a SCHEDULE value. init fills this string and leaves the structured schedule
     * field untouched.
     */
    private String scheduleString;
    private String config;
    /**
     * Boxed, so it stays null until ALLOW_OVERLAPPING_EXECUTION is given, which keeps that case
     * apart from an explicit false.
     */
    private Boolean allowOverlappingExecution;
    private ArrayList<TNameValuePair> sessionParameters;
    /**
     * Boxed like the other numeric options, so null means the option was not set.
     */
    private Integer userTaskTimeoutMs;
    private Integer suspendTaskAfterNumFailures;
    private String errorIntegration;
    private String comment;
    private String finalize;
    private Integer taskAutoRetryAttempts;
    private Map<String, String> tags;
    private TObjectNameList after;
    private String sql;
    /**
     * Set by init(Object). The two-argument init switches on it, so it is in place before any
     * value is stored.
     */
    private ETaskOptionType taskOptionType;

    private TExpression whenCondition;

    public String getScheduleString() {
        return scheduleString;
    }

    public TExpression getWhenCondition() {
        return whenCondition;
    }

    /**
     * Only records the option kind. The cast throws ClassCastException if arg1 is not an
     * ETaskOptionType.
     */
    public void init(Object arg1) {
        taskOptionType = (ETaskOptionType) arg1;
    }

    @Override
    public void init(Object arg1, Object arg2) {
        init(arg1);
        Object taskOptionOrValue = arg2;
        switch (taskOptionType) {
            case WAREHOUSE:
                // WAREHOUSE accepts a token, a constant or a plain String. A token or a constant
                // is reduced to its text with toString.
                if (taskOptionOrValue instanceof TSourceToken) {
                    warehouse = ((TSourceToken) taskOptionOrValue).toString();
                } else if (taskOptionOrValue instanceof TConstant) {
                    warehouse = ((TConstant) taskOptionOrValue).toString();
                } else {
                    warehouse = (String) taskOptionOrValue;
                }
                break;
            case USER_TASK_MANAGED_INITIAL_WAREHOUSE_SIZE:
                // Only a TConstant is accepted here; any other object fails the cast.
                userTaskManagedInitialWarehouseSize = ((TConstant) taskOptionOrValue).toString();
                break;
            case SCHEDULE:
                // If the value is neither a constant nor a token, scheduleString keeps its
                // previous value, which is null on a fresh node.
                if (taskOptionOrValue instanceof TConstant) {
                    scheduleString = ((TConstant) taskOptionOrValue).toString();
                } else if (taskOptionOrValue instanceof TSourceToken) {
                    scheduleString = ((TSourceToken) taskOptionOrValue).toString();
                }
                break;
            case CONFIG:
                config = (String) taskOptionOrValue;
                break;
            case ALLOW_OVERLAPPING_EXECUTION:
                allowOverlappingExecution = (Boolean) taskOptionOrValue;
                break;
            case SESSION_PARAMETER:
                // The list reference is stored as given, so changes the caller later makes to that
                // list show through getSessionParameters.
                sessionParameters = (ArrayList<TNameValuePair>) taskOptionOrValue;
                break;
            case USER_TASK_TIMEOUT_MS:
                userTaskTimeoutMs = (Integer) taskOptionOrValue;
                break;
            case SUSPEND_TASK_AFTER_NUM_FAILURES:
                suspendTaskAfterNumFailures = (Integer) taskOptionOrValue;
                break;
            case ERROR_INTEGRATION:
                errorIntegration = (String) taskOptionOrValue;
                break;
            case COMMENT:
                comment = (String) taskOptionOrValue;
                break;
            case FINALIZE:
                finalize = (String) taskOptionOrValue;
                break;
            case TASK_AUTO_RETRY_ATTEMPTS:
                taskAutoRetryAttempts = (Integer) taskOptionOrValue;
                break;
            case TAG:
                tags = (Map<String, String>) taskOptionOrValue;
                break;
            case AFTER:
                after = (TObjectNameList) taskOptionOrValue;
                // Each predecessor name is tagged with EDbObjectType.task, so code that reads
                // these names finds them marked as tasks. A null list here makes the for-each
                // throw NullPointerException.
                for (TObjectName objectName : after) {
                    objectName.setDbObjectType(EDbObjectType.task);
                }
                break;
            case WHEN:
                whenCondition = (TExpression) taskOptionOrValue;
                break;
            default:
                // Any kind without a case above is rejected with an exception instead of being
                // silently dropped.
                throw new IllegalArgumentException("Unknown TaskOptionType: " + taskOptionType);
        }
    }

    public ETaskOptionType getTaskOptionType() {
        return taskOptionType;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOrReplace() {
        return orReplace;
    }

    public void setOrReplace(boolean orReplace) {
        this.orReplace = orReplace;
    }

    public boolean isIfNotExists() {
        return ifNotExists;
    }

    public void setIfNotExists(boolean ifNotExists) {
        this.ifNotExists = ifNotExists;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getUserTaskManagedInitialWarehouseSize() {
        return userTaskManagedInitialWarehouseSize;
    }

    public void setUserTaskManagedInitialWarehouseSize(String userTaskManagedInitialWarehouseSize) {
        this.userTaskManagedInitialWarehouseSize = userTaskManagedInitialWarehouseSize;
    }

    public TSchedule getSchedule() {
        return schedule;
    }

    public void setSchedule(TSchedule schedule) {
        this.schedule = schedule;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public Boolean getAllowOverlappingExecution() {
        return allowOverlappingExecution;
    }

    public void setAllowOverlappingExecution(Boolean allowOverlappingExecution) {
        this.allowOverlappingExecution = allowOverlappingExecution;
    }

    public ArrayList<TNameValuePair> getSessionParameters() {
        return sessionParameters;
    }

    public Integer getUserTaskTimeoutMs() {
        return userTaskTimeoutMs;
    }

    public void setUserTaskTimeoutMs(Integer userTaskTimeoutMs) {
        this.userTaskTimeoutMs = userTaskTimeoutMs;
    }

    public Integer getSuspendTaskAfterNumFailures() {
        return suspendTaskAfterNumFailures;
    }

    public void setSuspendTaskAfterNumFailures(Integer suspendTaskAfterNumFailures) {
        this.suspendTaskAfterNumFailures = suspendTaskAfterNumFailures;
    }

    public String getErrorIntegration() {
        return errorIntegration;
    }

    public void setErrorIntegration(String errorIntegration) {
        this.errorIntegration = errorIntegration;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getFinalize() {
        return finalize;
    }

    public void setFinalize(String finalize) {
        this.finalize = finalize;
    }

    public Integer getTaskAutoRetryAttempts() {
        return taskAutoRetryAttempts;
    }

    public void setTaskAutoRetryAttempts(Integer taskAutoRetryAttempts) {
        this.taskAutoRetryAttempts = taskAutoRetryAttempts;
    }

    public Map<String, String> getTags() {
        return tags;
    }

    public void setTags(Map<String, String> tags) {
        this.tags = tags;
    }

    public TObjectNameList getAfter() {
        return after;
    }

    public void setAfter(TObjectNameList after) {
        this.after = after;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    @Override
    public void accept(TParseTreeVisitor v){
        v.preVisit(this);

        v.postVisit(this);
    }

    /**
     * Behaves like accept: no child node is visited.
     */
    public void acceptChildren(TParseTreeVisitor v){
        v.preVisit(this);

        v.postVisit(this);
    }


    /**
     * Plain holder for a minute count, a cron expression and a time zone. init above never creates
     * one, so it exists only after a caller uses setSchedule.
     */
    public static class TSchedule {
        /**
         * Boxed, so null marks that no minute count was set.
         */
        private Integer minutes;
        private String cronExpression;
        private String timeZone;

        public Integer getMinutes() {
            return minutes;
        }

        public void setMinutes(Integer minutes) {
            this.minutes = minutes;
        }

        public String getCronExpression() {
            return cronExpression;
        }

        public void setCronExpression(String cronExpression) {
            this.cronExpression = cronExpression;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }
    }
}
