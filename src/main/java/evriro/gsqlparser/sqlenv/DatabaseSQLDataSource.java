package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;

import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

/**
 * A data source given either by host and port (connected through the vendor's connector) or by a
 * JDBC driver class and URL of the caller's choice.
 */
public class DatabaseSQLDataSource extends TSQLDataSource {
    private final Class<?> driver;
    private final String jdbcUrl;

    public DatabaseSQLDataSource(EDbVendor dbVendor, Class<?> driver, String jdbcUrl, String account, String password) {
        super(dbVendor, null, null, account, password, null);
        this.driver = driver;
        this.jdbcUrl = jdbcUrl;
    }

    public DatabaseSQLDataSource(EDbVendor dbVendor, String hostName, String port, String account, String password, String database) {
        super(dbVendor, hostName, port, account, password, database);
        this.driver = null;
        this.jdbcUrl = null;
    }

    public String getJdbcUrl() {
        return jdbcUrl;
    }

    /** Sets connection: through the given driver and URL when there are, else as TSQLDataSource. */
    @Override
    protected void toConnect() throws SQLException {
        if (driver == null) {
            super.toConnect();
            return;
        }
        Properties properties = new Properties();
        if (getAccount() != null) properties.setProperty("user", getAccount());
        if (getPassword() != null) properties.setProperty("password", getPassword());
        try {
            connection = ((Driver) driver.getDeclaredConstructor().newInstance()).connect(jdbcUrl, properties);
        } catch (SQLException e) {
            throw new SQLException("Cannot connect to " + jdbcUrl + " as " + getAccount() + ": " + e.getMessage(), e.getSQLState(), e);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new SQLException(driver.getName() + " is not a usable JDBC driver: " + e, e);
        }
        if (connection == null) {
            throw new SQLException(driver.getName() + " does not accept the URL " + jdbcUrl);
        }
    }
}
