/*
 * Registers a driver instance with BaseDriver when the class loads, and offers a command-line
 * entry point that prints driver information via dumpDriverInfo.
 */
package meltavio.jdbc.mysql;

import meltavio.jdbc.mysqlbase.BaseDriver;

  public final class MySQLDriver
  extends BaseDriver
  {

  //=======================================================================
  private static String footprint="$Revision:   1.1.3.0  $";
  static {
      // Register this driver.
      registerDriver(new MySQLDriver());
  }

  //=======================================================================
  /**
  * Command line test
  **/
  public static void main(String[] args) {
  try
  {
  dumpDriverInfo(new MySQLDriver());
  }
  catch (Exception e)
  {
  // Any failure is reported on standard error with its message only.
  System.err.println(e.getMessage());
  }
  }

  } // End MySQLDriver
