/*
 * Configures a JDBC data source for Impala and hands out its connection, reconnecting when needed.
 * Each constructor passes the Impala vendor to the inherited setup and registers _impala_builtins
 * as a system database. The host/port form without a database name connects to "default".
 * getConnection rebuilds the inherited connection lazily through toConnect.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;

public class TImpalaSQLDataSource extends DatabaseSQLDataSource{

    public TImpalaSQLDataSource(Class<?> driver,
                                String jdbcUrl,
                                String account,
                                String password) {
        super(EDbVendor.dbvimpala, driver, jdbcUrl, account, password);
        setSystemDatabases("_impala_builtins");
    }

    public TImpalaSQLDataSource(String hostName,
                                String port,
                                String account,
                                String password) {
        super(EDbVendor.dbvimpala, hostName, port, account, password, "default");
        setSystemDatabases("_impala_builtins");
    }

    public TImpalaSQLDataSource(String hostName,
                                String port,
                                String account,
                                String password,
                                String database) {
        super(EDbVendor.dbvimpala, hostName, port, account, password, database);
        setSystemDatabases("_impala_builtins");
    }

    /**
     * Drops a closed connection so that toConnect builds a new one. An SQLException raised in the
     * try block is only logged, and the method still returns the connection field, which can then
     * be null.
     */
    @Override
    public Connection getConnection() {
        try{
            if (connection != null && connection.isClosed()){
                connection = null;
            }
            if (connection == null){
                toConnect();
            }
        }catch(SQLException e){
            logger.log(Level.SEVERE, "Connection is closed.", e);
        }
        return connection;
    }
}
