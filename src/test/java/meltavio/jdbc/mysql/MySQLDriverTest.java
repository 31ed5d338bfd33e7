/*
 * Checks that loading MySQLDriver leaves exactly one instance of it registered with DriverManager,
 * and that its main method prints class name, version and registration status in the line format
 * BaseDriver.dumpDriverInfo writes, read back from captured standard output.
 */
package meltavio.jdbc.mysql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Driver;
import java.sql.DriverManager;
import java.util.Collections;

import org.junit.Test;

public class MySQLDriverTest
  {

  @Test
  public void loadingTheClassRegistersOneInstance() throws Exception
  {
  Class.forName("meltavio.jdbc.mysql.MySQLDriver");
  int count = 0;
  for (Driver d : Collections.list(DriverManager.getDrivers()))
  {
  if (d instanceof MySQLDriver)
      count++;
  }
  assertEquals(1, count);
  }

  @Test
  public void mainPrintsClassVersionAndRegistration()
  {
  PrintStream out = System.out;
  ByteArrayOutputStream buffer = new ByteArrayOutputStream();
  // The capture stream flushes on each println, and the finally block restores the real stream
  // even if main throws.
  System.setOut(new PrintStream(buffer, true));
  try
  {
  MySQLDriver.main(new String[0]);
  }
  finally
  {
  System.setOut(out);
  }
  String printed = buffer.toString();
  assertTrue(printed, printed.contains("Driver: meltavio.jdbc.mysql.MySQLDriver"));
  // The version line joins major and minor with a dot, so 1 and 1 print as 1.1.
  assertTrue(printed, printed.contains("Version: 1.1"));
  assertTrue(printed, printed.contains("Registered with DriverManager: true"));
  }

  } // End MySQLDriverTest
