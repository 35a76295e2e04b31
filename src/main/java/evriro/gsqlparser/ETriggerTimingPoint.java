package evriro.gsqlparser;

public enum ETriggerTimingPoint {
    ttpUnknown, ttpBefore, ttpAfter, ttpInsteadOf, ttpFor
}
