package evriro.gsqlparser;

public enum EIndexType {
    unknown, itUnique, itBitmap, itFulltext, itSpatial, itClustered, itNonClustered
}
