package meltavio.resource.jdbcoracle.spi;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionMetaData;

import meltavio.oracleutil.UtilDebug;

/**
 *
 *  This class provides the implementation for the
 *  <code>javax.resource.spi.ManagedConnectionMetaData</code> interface.
 *
 */
public class JCAManagedConnectionMetaData implements ManagedConnectionMetaData
{
   private static String footprint = "$Revision:   3.1.2.0  $";

   private Connection physConnectionHandle;
   private String databaseName;
   private String databaseVersion;
   private int maxConnections;
   private String userName;
    
   protected JCALogger logger;
   private JCAExceptions exceptions;

   /**
     * Constructs a <code>JCAManagedConnectionMetaData</code> object
     */
   public JCAManagedConnectionMetaData(Connection physConnectionHandle, JCALogger logger, JCAExceptions exceptions)
   {  
      // Both handles are used without null checks later, so they are required here; the logger is
      // dereferenced on every getter call, so it must also be non-null.
      UtilDebug.DDTek_assert("physConnecitonHandle must not be null", physConnectionHandle != null);
      UtilDebug.DDTek_assert("exceptions must not be null", exceptions != null);

      this.physConnectionHandle = physConnectionHandle;
      this.logger = logger;
      this.exceptions = exceptions;

      // Values are null or -1 until they are fetched
      // from the database as they are needed.
      this.databaseName = null;
      this.databaseVersion = null;
      this.maxConnections = -1;
      this.userName = null;
   }
   
   /**
     * Return the product name of the underlying EIS instance
     * connected through the ManagedConnection.
     *
     * @return Product name of the EIS instance.
     * @throws ResourceException Thrown if info cannot be retrieved
     */
   public String getEISProductName() throws ResourceException
   {
      // Enter and exit tracing is written only while the logger has a log writer.
      if (logger.getLogWriter() != null)
      {
          logger.printEnter("ManagedConnectionMetaData.getEISProductName()");
      }
      // A single fetch fills all four values, so a call to any one getter caches the others as
      // well.
      if (databaseName == null)
      {
         fetchMetaData();
      }   
      if (logger.getLogWriter() != null)
      {
          logger.printExit("ManagedConnectionMetaData.getEISProductName", 
                       databaseName);
      }
      return databaseName;
   }

   /**
     * Return the product version of the underlying EIS instance
     * connected through the ManagedConnection.
     *
     * @return Product version of the EIS instance.
     * @throws ResourceException Thrown if info cannot be retrieved
     */
   public String getEISProductVersion() throws ResourceException
   {
      if (logger.getLogWriter() != null)
      {
          logger.printEnter("ManagedConnectionMetaData.getEISProductVersion()");
      }
      if (databaseVersion == null)
      {
         fetchMetaData();
      }   
      if (logger.getLogWriter() != null)
      {
          logger.printExit("ManagedConnectionMetaData.getEISProductVersion", 
                       databaseVersion);
      }
      return databaseVersion;
   }

   /**
     * Return the maximum number of active concurrent connections
     * supported by the underlying EIS.
     *
     * @return Maximum number of active concurrent connections.
     * @throws ResourceException Thrown if info cannot be retrieved
     */
   public int getMaxConnections() throws ResourceException
   {
      if (logger.getLogWriter() != null)
      {
          logger.printEnter("ManagedConnectionMetaData.getMaxConnections()");
      }
      // The value -1 marks "not fetched yet"; a driver reporting 0 for no known limit is cached
      // like any other value and not refetched.
      if ( maxConnections == -1 )
      {
         fetchMetaData();
      }   
      if (logger.getLogWriter() != null)
      {
          logger.printExit("ManagedConnectionMetaData.getMaxConnections", 
                       String.valueOf(maxConnections));
      }
      return maxConnections;
   }

   /**
     * Returns the username corresponding to the ManagedConnection instance.
     *
     * @return User name of the application using this ManagedConnection
     * @throws ResourceException Thrown if info cannot be retrieved
     */
   public String getUserName() throws ResourceException
   {
      if (logger.getLogWriter() != null)
      {
          logger.printEnter("ManagedConnectionMetaData.getUserName()");
      }
      // If the driver returns null for the user name, this check stays true and every call goes
      // back to the database.
      if (userName == null)
      {
         fetchMetaData();
      }   
      if (logger.getLogWriter() != null)
      {
          logger.printExit("ManagedConnectionMetaData.getUserName", 
                       userName);
      }
      return userName;
   }
   
   /**
    * get the meta data from the database, and save it for
    * future use.
    */
   private void fetchMetaData() throws ResourceException
   {
      // Every value is taken from the same DatabaseMetaData, so the four cached fields describe
      // one connection.
      DatabaseMetaData md = null;
      try {
         md = this.physConnectionHandle.getMetaData();
         this.databaseName = md.getDatabaseProductName();
         this.databaseVersion = md.getDatabaseProductVersion();
         this.maxConnections = md.getMaxConnections();
         this.userName = md.getUserName();
      } catch (SQLException ex) {
        // Any SQLException aborts the fetch, and fields assigned before the failure keep their new
        // values while the rest stay unfetched.
        throw exceptions.getException(ex, 4308, 1);   
      }   
   }
}
