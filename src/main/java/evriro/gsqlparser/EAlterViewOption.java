package evriro.gsqlparser;

public enum EAlterViewOption {
    unknown, rename, addPartitionSpecs, asSelect, dropPartitionSpecs, ownerTo, setComment, setSchema, setTableProperties
}
