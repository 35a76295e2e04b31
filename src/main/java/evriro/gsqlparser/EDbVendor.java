package evriro.gsqlparser;

public enum EDbVendor {
    dbvathena, dbvazuresql, dbvbigquery, dbvcouchbase, dbvdatabricks, dbvdax, dbvdb2, dbvgaussdb, dbvgreenplum, dbvhana, dbvhive, dbvimpala, dbvinformix, dbvmssql, dbvmysql, dbvnetezza, dbvodbc, dbvoracle, dbvpostgresql, dbvpresto, dbvredshift, dbvsnowflake, dbvsparksql, dbvsybase, dbvteradata, dbvvertica
}
