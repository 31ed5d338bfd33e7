package meltavio.jdbc.mysqlbase;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Logger;

  /**
   * Base of the JDBC drivers. This build holds no connection layer, so no URL is
   * accepted and connect answers null, as JDBC asks for a URL the driver does not take.
   */
  public abstract class BaseDriver
  implements Driver
  {

  //=======================================================================
  private static String footprint="$Revision:   1.0.0.0  $";

  //=======================================================================
  /**
  * Registers the given instance with the DriverManager.
  **/
  protected static void registerDriver(Driver driver)
  {
  // DriverManager.registerDriver declares a checked SQLException, so a failed registration is
  // rethrown unchecked and callers need not handle it.
  try
  {
  DriverManager.registerDriver(driver);
  }
  catch (SQLException e)
  {
  throw new RuntimeException(e.getMessage(), e);
  }
  }

  //=======================================================================
  /**
  * Prints what the given driver reports about itself.
  **/
  protected static void dumpDriverInfo(Driver driver)
  {
  boolean registered = false;
  for (Enumeration<Driver> e = DriverManager.getDrivers(); e.hasMoreElements();)
  {
  // This compares exact classes, so an instance of a subclass or of a sibling driver does not
  // count as registered.
  if (e.nextElement().getClass() == driver.getClass())
      registered = true;
  }
  System.out.println("Driver: " + driver.getClass().getName());
  System.out.println("Version: " + driver.getMajorVersion() + "." + driver.getMinorVersion());
  System.out.println("JDBC compliant: " + driver.jdbcCompliant());
  System.out.println("Registered with DriverManager: " + registered);
  }

  //=======================================================================
  public Connection connect(String url, Properties info) throws SQLException
  {
  // JDBC expects null, not an exception, for a URL the driver does not take, and acceptsURL never
  // takes one.
  return null;
  }

  public boolean acceptsURL(String url) throws SQLException
  {
  return false;
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException
  {
  // An empty array rather than null, so callers can iterate without a check.
  return new DriverPropertyInfo[0];
  }

  public int getMajorVersion()
  {
  return 1;
  }

  public int getMinorVersion()
  {
  return 1;
  }

  public boolean jdbcCompliant()
  {
  return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
  // No logger is offered, which JDBC lets a driver signal with this exception.
  throw new SQLFeatureNotSupportedException();
  }

  } // End BaseDriver
