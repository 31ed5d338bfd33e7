/*
 * Builds each driver object directly with new and the matching constructor, passing the factory
 * arguments straight through, so the concrete classes are fixed when this class is compiled. No
 * method here can return null, and none catches anything: any exception from a constructor reaches
 * the caller. Statements, prepared statements and result sets branch on the connection's
 * failoverMode to choose between the plain class and its ForFailover subclass.
 */
package meltavio.jdbc.mysqlbase;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import meltavio.jdbcx.mysqlbase.BaseCallableStatementWrapper;
import meltavio.jdbcx.mysqlbase.BaseConnectionWrapper;
import meltavio.jdbcx.mysqlbase.BaseDatabaseMetaDataWrapper;
import meltavio.jdbcx.mysqlbase.BasePooledConnection;
import meltavio.jdbcx.mysqlbase.BasePreparedStatementWrapper;
import meltavio.jdbcx.mysqlbase.BaseResultSetWrapper;
import meltavio.jdbcx.mysqlbase.BaseStatementWrapper;
import meltavio.jdbcx.mysqlbase.BaseXAConnection;
import meltavio.jdbcx.mysqlbase.BaseXADataSource;

public class BaseClassCreatorForPreJDBC40 implements BaseClassCreator {

    private static String footprint = "$Revision:   1.5.2.0  $";

    /**
     * A plain constructor call, so the result is never null, unlike the reflective factory, which
     * can return null on failure.
     */
    @Override
    public BaseConnection createConnection() {
        return new BaseConnection();
    }

    /**
     * Any SQLException from the constructor propagates unchanged to the caller.
     */
    @Override
    public BaseXAConnection createXaConnection(BaseXADataSource ds,
                                                            BaseConnection conn) throws SQLException {
        return new BaseXAConnection(ds, conn);
    }

    @Override
    public BaseCallableStatement createCallableStatement(BaseConnection conn, String sql,
                                                                      int rst,
                                                                      int rsc) throws SQLException {
        return new BaseCallableStatement(conn, sql, rst, rsc);
    }

    @Override
  public BaseCallableStatementPoolable createCallableStatementPoolable(BaseCallableStatement innerStatement,
                                                                 BaseStatementPool pool) {
    return new BaseCallableStatementPoolable(innerStatement, pool);
  }

    /**
     * Takes a plain java.sql.Connection, not a BaseConnection, and hands it to the constructor as
     * is.
     */
    @Override
    public BaseCallbleStatement createCallbleStatement(Connection conn) {
        return new BaseCallbleStatement(conn);
    }

    /**
     * Unlike the reflective factory, any exception from the constructor reaches the caller instead
     * of producing null.
     */
    @Override
    public BaseDatabaseMetaData createDatabaseMetaData(BaseConnection conn, BaseImplDatabaseMetaData impl) throws SQLException {
        return new BaseDatabaseMetaData(conn, impl);
    }

    @Override
  public BaseParameterMetaData createParameterMetaData(BaseParameters params) {
    return new BaseParameterMetaData(params);
  }

    @Override
    public BasePreparedStatement createPreparedStatement(BaseConnection conn, String sql, int rst,
                                                                      int rsc, boolean forceStreams,
                                                                      BaseColumns cols,
                                                                      String[] stringColumns) throws SQLException {
        // A failoverMode of 0 gives BasePreparedStatement, and any other value, such as 2, gives
        // BasePreparedStatementForFailover with the same seven arguments. A null conn throws
        // NullPointerException here because the field is read outside any try.
        if( conn.failoverMode == 0 )
            return new BasePreparedStatement(conn, sql, rst, rsc, forceStreams,cols, stringColumns);
        else
            return new BasePreparedStatementForFailover(conn, sql, rst, rsc, forceStreams,cols, stringColumns);
    }

    @Override
  public BasePreparedStatementPoolable createPreparedStatementPoolable(BasePreparedStatement innerStatement,
                                                                 BaseStatementPool pool) {
    return new BasePreparedStatementPoolable(innerStatement, pool);
  }

    @Override
  public BaseResultSet createResultSet(BaseStatement stmt, BaseColumns cols, BaseImplResultSet impl)
          throws SQLException {
      // The mode is read from the statement's connection, so stmt and stmt.connection must both be
      // non-null.
      if( stmt.connection.failoverMode == 0)
          return new BaseResultSet(stmt, cols, impl);
      else
          return new BaseResultSetForFailover( stmt, cols, impl );
  }

    @Override
  public BaseResultSetMetaData createResultSetMetaData(Object connOrStmt, BaseExceptions excs) {
    return new BaseResultSetMetaData(connOrStmt, excs);
  }

    @Override
    public BaseStatement createStatement(BaseConnection conn, int rst, int rsc) throws SQLException
                                         {
        // Unlike the reflective createStatement, no extra false argument is passed; the
        // three-argument constructor receives only conn, rst and rsc.
        if( conn.failoverMode == 0 )
            return new BaseStatement(conn, rst, rsc);
        else
          return new BaseStatementForFailover( conn, rst, rsc );
    }

    /**
     * Each wrapper factory from here on is a direct constructor call with its arguments in the
     * same order as in the interface method.
     */
    @Override
  public BaseCallableStatementWrapper createCallableStatementWrapper( BaseConnectionWrapper connWrapper,
                                                                 CallableStatement innerCallableStatement) {
    return new BaseCallableStatementWrapper(connWrapper, innerCallableStatement);
  }

    @Override
  public BaseConnectionWrapper createConnectionWrapper(BasePooledConnection pooledConn,
                                                 BaseExceptions exceptions) {
    return new BaseConnectionWrapper(pooledConn, exceptions);
  }

    @Override
  public BaseDatabaseMetaDataWrapper createDatabaseMetaDataWrapper(DatabaseMetaData innerMetadata, BaseConnectionWrapper connWrapper) {
    return new BaseDatabaseMetaDataWrapper(innerMetadata, connWrapper);
  }

    @Override
  public BasePooledConnection createPooledConnection(BaseConnection conn) {
    return new BasePooledConnection(conn);
  }

    @Override
  public BasePreparedStatementWrapper createPreparedStatementWrapper(BaseConnectionWrapper connWrapper,
                                                                PreparedStatement innerStatement) {
    return new BasePreparedStatementWrapper(connWrapper, innerStatement);
  }

    @Override
  public BaseResultSetWrapper createResultSetWrapper(BaseStatementWrapper stmtWrapper, ResultSet rs,
                                               BaseConnectionWrapper connWrapper) throws SQLException {
    return new BaseResultSetWrapper(stmtWrapper, rs, connWrapper);
  }

    @Override
  public BaseResultSetWrapper createResultSetWrapper(ResultSet rs, BaseConnectionWrapper connWrapper)
      throws SQLException {
    return new BaseResultSetWrapper(rs, connWrapper);
  }

    @Override
  public BaseStatementWrapper createStatementWrapper(BaseConnectionWrapper connWrapper, Statement innerStatement) {
    return new BaseStatementWrapper(connWrapper, innerStatement);
  }

    /**
     * Both exception-generator overloads declare SQLException and let any from the constructor
     * through; the messages overload keeps the throws clause that the reflective factory drops.
     */
    @Override
  public BaseExceptions createExceptionsGenerator(String exceptionsProp) throws SQLException {
    return new BaseExceptions(exceptionsProp);
  }

    @Override
  public BaseExceptions createExceptionsGenerator(BaseMessages messages, boolean global) throws SQLException {
    return new BaseExceptions(messages, global);
  }
}
