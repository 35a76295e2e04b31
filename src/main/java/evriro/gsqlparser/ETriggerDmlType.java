package evriro.gsqlparser;

public enum ETriggerDmlType {
    tdtInsert, tdtUpdate, tdtDelete, tdtTruncate
}
