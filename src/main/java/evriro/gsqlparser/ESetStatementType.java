package evriro.gsqlparser;

public enum ESetStatementType {
    unknown, variable, reset, character_set, names, password, schema, transaction, variableList
}
