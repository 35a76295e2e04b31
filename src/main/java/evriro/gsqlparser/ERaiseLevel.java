package evriro.gsqlparser;

public enum ERaiseLevel {
    debug, log, info, notice, warning, exception
}
