/*
 * Produces DROP and CREATE statements for PostgreSQL tables by installing two PL/pgSQL functions
 * on the server and letting the database build each table's script. exportTablesByDbNameService
 * lists every schema and table pair from pg_tables and hands each pair to the inherited
 * dbBackExportTable. dbBackExportTableService is the per-table step. It recreates both functions,
 * calls showcreatetable for the table and returns a map with a "drop" and a "create" entry, and
 * the create text is rewritten to use the quoted, schema-qualified name.
 */
package evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.impl;

import evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.AbstractDDLUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class PostgreSQLDDLUtil extends AbstractDDLUtil {
    /**
     * PL/pgSQL source for findattname(namespace, tablename, ctype). It resolves the table's oid
     * from pg_class within the named schema, then gathers the names of attributes whose numbers
     * appear in the conkey of any pg_constraint row of that table with contype equal to ctype,
     * joined by commas. With ctype 'p' on a table keyed by (id, region) it returns "id,region".
     * With no matching constraint it returns an empty string, because array_to_string of an empty
     * array is empty.
     */
    private static final String execSql1 = "" +
            "CREATE OR REPLACE FUNCTION findattname(namespace character varying, tablename character varying, ctype character varying)\n" +
            "  RETURNS character varying AS\n" +
            "$BODY$\n" +
            " \n" +
            "declare\n" +
            "tt oid ;\n" +
            "aname character varying default '';\n" +
            " \n" +
            "begin\n" +
            "       tt := oid from pg_class where relname= tablename \n" +
            "and relnamespace =(select oid from pg_namespace  where nspname=namespace) ;\n" +
            "-- select oid from pg_namespace where nspowner=(select datdba from pg_database where datname=namespace)\n" +
            "      \n" +
            "       aname:=  array_to_string(\n" +
            "array(\n" +
            "       select a.attname  from pg_attribute  a \n" +
            "where a.attrelid=tt and  a.attnum   in (\n" +
            "select unnest(conkey) from pg_constraint c where contype=ctype \n" +
            "and conrelid=tt  and array_to_string(conkey,',') is not null  \n" +
            ") \n" +
            "),',')\n" +
            ";\n" +
            "\n" +
            "return aname;\n" +
            "end \n" +
            "\n" +
            "\n" +
            "    $BODY$\n" +
            "  LANGUAGE plpgsql VOLATILE\n" +
            "  COST 100;" ;

    /**
     * PL/pgSQL source for showcreatetable(namespace, tablename), which appends four parts in
     * order: a CREATE TABLE column list in ordinal order, CONSTRAINT clauses from pg_constraint,
     * CREATE INDEX statements for indexes not named in key_column_usage, and COMMENT ON COLUMN
     * statements. Each column line concatenates six parts, and concat skips the NULL ones. A
     * nullable numeric(10,2) column price yields only c1 "price numeric" and c4 "(10, 2)", giving
     * "price numeric(10, 2)". Unique and primary key clauses call findattname, so that function
     * must exist when this runs.
     */
    private static final String execSql2 ="" +
            "CREATE OR REPLACE FUNCTION showcreatetable(namespace character varying, tablename character varying)\n" +
            "  RETURNS character varying AS\n" +
            "  \n" +
            "$BODY$\n" +
            "declare \n" +
            "tableScript character varying default '';\n" +
            " \n" +
            "begin\n" +
            "-- columns\n" +
            "tableScript:=tableScript || ' CREATE TABLE '|| tablename|| ' ( '|| array_to_string(\n" +
            "  array(\n" +
            "select concat( c1, c2, c3, c4, c5, c6 ) as column_line\n" +
            "from (\n" +
            "  select column_name || ' ' || data_type as c1,\n" +
            "    case when character_maximum_length > 0 then '(' || character_maximum_length || ')' end as c2,\n" +
            "    case when data_type = 'numeric' and numeric_precision > 0 and numeric_scale < 1 then '(' || numeric_precision || ')' end as c3,\n" +
            "    case when numeric_precision > 0 and numeric_scale > 0 then '(' || numeric_precision || ', ' || numeric_scale || ')' end as c4,\n" +
            "    case when is_nullable = 'NO' then ' NOT NULL' end as c5,\n" +
            "    case when column_default is not Null then ' DEFAULT' end || ' ' || replace(column_default, '::character varying', '') as c6\n" +
            "  from information_schema.columns\n" +
            "  where table_name = tablename\n" +
            "  and table_schema=namespace\n" +
            "  order by ordinal_position\n" +
            ") as string_columns\n" +
            "),' , ') ||',' ;\n" +
            " \n" +
            " \n" +
            "-- 约束\n" +
            "tableScript:= tableScript || array_to_string(\n" +
            "array(\n" +
            "\tselect concat(' CONSTRAINT ',conname ,c ,u,p,f)   from (\n" +
            "\tselect conname,\n" +
            "\tcase when contype='c' then  ' CHECK('|| consrc ||')' end  as c  ,\n" +
            "\tcase when contype='u' then  ' UNIQUE('|| ( select findattname(namespace,tablename,'u') ) ||')' end as u ,\n" +
            "\tcase when contype='p' then ' PRIMARY KEY ('|| ( select findattname(namespace,tablename,'p') ) ||')' end  as p  ,\n" +
            "\tcase when contype='f' then ' FOREIGN KEY('|| array_to_string(array(select a.attname from pg_attribute a where a.attrelid=c.conrelid and a.attnum = any(c.conkey)),',') ||') REFERENCES '|| \n" +
            "(select p.relname from pg_class p where p.oid=c.confrelid )  || '('|| array_to_string(array(select a.attname from pg_attribute a where a.attrelid=c.confrelid and a.attnum = any(c.confkey)),',') ||')' end as  f\n" +
            "\tfrom pg_constraint c\n" +
            "\twhere contype in('u','c','f','p') and conrelid=( \n" +
            "\tselect oid  from pg_class  where relname=tablename and relnamespace =(\n" +
            "\tselect oid from pg_namespace where nspname=namespace\n" +
            ")\n" +
            " )\n" +
            ") as t  \n" +
            ") ,',' ) || ' ); ';\n" +
            "\n" +
            "-- indexs \n" +
            " \n" +
            "-- CREATE UNIQUE INDEX pg_language_oid_index ON pg_language USING btree (oid); -- table pg_language\n" +
            " \n" +
            " \n" +
            "-- \n" +
            "/** **/\n" +
            "--- 获取非约束索引 column\n" +
            "-- CREATE UNIQUE INDEX pg_language_oid_index ON pg_language USING btree (oid); -- table pg_language\n" +
            "tableScript:= tableScript || array_to_string(\n" +
            "\tarray(\n" +
            "\tselect 'CREATE ' || case when indisunique then 'UNIQUE ' else '' end || 'INDEX ' || indexrelname || ' ON ' || tablename || ' USING btree '|| '(' || attname || ');' from (\n" +
            " SELECT \n" +
            "    i.relname AS indexrelname ,  x.indkey, x.indisunique, \n" +
            "    ( select array_to_string (\n" +
            "\tarray( \n" +
            "\tselect a.attname from pg_attribute a where attrelid=c.oid and a.attnum in ( select unnest(x.indkey) )\n" +
            " \n" +
            "     ) \n" +
            "     ,',' ) )as attname\n" +
            "    \n" +
            "   FROM pg_class c\n" +
            "   JOIN pg_index x ON c.oid = x.indrelid\n" +
            "   JOIN pg_class i ON i.oid = x.indexrelid\n" +
            "   LEFT JOIN pg_namespace n ON n.oid = c.relnamespace\n" +
            "   WHERE  c.relname=tablename and n.nspname=namespace and i.relname not in\n" +
            "  ( select constraint_name from information_schema.key_column_usage  where  table_name=tablename  )\n" +
            ")as t\n" +
            ") ,'' );\n" +
            "\n" +
            " \n" +
            "-- COMMENT COMMENT ON COLUMN sys_activity.id IS '主键';\n" +
            "tableScript:= tableScript || array_to_string(\n" +
            "array(\n" +
            "SELECT ' COMMENT ON COLUMN ' || tablename || '.' || a.attname ||' IS  '|| ''''|| d.description ||'''' || ';'\n" +
            "FROM pg_class c\n" +
            "JOIN pg_description d ON c.oid=d.objoid\n" +
            "JOIN pg_attribute a ON c.oid = a.attrelid\n" +
            "WHERE c.relname=tablename and c.relnamespace=(select oid from pg_namespace where nspname=namespace)\n" +
            "AND a.attnum = d.objsubid),'') ;\n" +
            " \n" +
            "return tableScript;\n" +
            " \n" +
            "end\n" +
            "$BODY$\n" +
            "  LANGUAGE plpgsql VOLATILE\n" +
            "  COST 100;\n";

    /**
     * Reads every row of pg_tables, then exports each table, and returns the same writer list it
     * was given once all tables have been attempted.
     */
    @Override
    protected List<Map<String, String>> exportTablesByDbNameService(String dbType,Connection conn, String dbName, List<Map<String, String>> writer, Statement stmtInfo, Statement stmtData, ResultSet rsInfo) throws Exception{
        rsInfo = stmtInfo.executeQuery("select tablename,pg_tables.schemaname from pg_tables");
        // Keys are schema names and values are table names, so one schema must be able to hold
        // many entries. Each key is a fresh String from new String, and the IdentityHashMap
        // compares keys by reference, so a second table in schema public does not overwrite the
        // first. Iteration order over these entries is not defined.
        Map<String, String> execInfos = new IdentityHashMap<>();
        //tableSchema
        while (rsInfo.next()) {
            execInfos.put(new String(rsInfo.getString(2)), rsInfo.getString(1));
        }
        // The whole table list is read and the cursor closed before the export loop starts issuing
        // its own queries.
        close(rsInfo);
        //build DDL info
        for (Map.Entry<String, String> entry : execInfos.entrySet()) {
            // A failure for one table is printed and skipped, so the remaining tables are still
            // exported.
            try {
                dbBackExportTable(dbType,conn,entry.getValue(),writer, entry.getKey());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return writer;
    }

    @Override
    protected Map<String,String> dbBackExportTableService(Connection conn,String tableName ,List<Map<String, String>> writer,String schemaName,Statement stmt, ResultSet rs) throws Exception {
         // Both functions are created or replaced on every table export, before showcreatetable is
         // called. showcreatetable calls findattname for unique and primary key constraints, so
         // both must be in place. The connection therefore needs permission to create functions.
         stmt.execute(execSql1);
         stmt.execute(execSql2);

        Map<String, String> resultDDL = new HashMap<>();
        // Schema and table names go inside single-quoted SQL string literals, so each single quote
        // is doubled; schema o'neil becomes 'o''neil'. The function returns one row with the whole
        // script in column 1.
        rs = stmt.executeQuery(String.format("select showcreatetable('%s','%s');", schemaName.replace("'", "''"), tableName.replace("'", "''")));
        // With no result row the map comes back empty, holding neither a drop nor a create entry.
        if (!rs.next()) {
            return resultDDL;
        }
        // Both names are wrapped in double quotes, and IF EXISTS lets the statement run without
        // error when the table is absent.
        resultDDL.put("drop",String.format("DROP TABLE IF EXISTS \"%s\".\"%s\";",schemaName,tableName));
        // The first whole-word match of the table name, taken literally, right after " CREATE TABLE ",
        // becomes the quoted, schema-qualified name. For example, table orders in schema sales turns
        // " CREATE TABLE orders ( ..." into " CREATE TABLE "sales"."orders" ( ...".
        resultDDL.put("create",qualifyTableName(rs.getString(1), tableName, String.format("\"%s\".\"%s\"",schemaName,tableName)));
        close(rs);
        return resultDDL;
    }
}
