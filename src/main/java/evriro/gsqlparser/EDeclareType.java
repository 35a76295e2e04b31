package evriro.gsqlparser;

public enum EDeclareType {
    unknown, variable, exception, cursor, constant
}
