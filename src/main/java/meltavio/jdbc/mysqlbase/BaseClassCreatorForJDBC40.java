/*
 * Builds every driver object by looking up a class whose name is held in a static string, creating
 * it through its no-argument constructor, casting it to the return type and then calling its init
 * method with the factory arguments. The concrete classes are therefore bound only when a method
 * runs, not when this class is compiled. For statements, prepared statements and result sets, the
 * connection's failoverMode chooses between two class names. A failure while creating the object
 * makes the method return null. Whether a failure in init is thrown or also turned into null
 * depends on whether init sits inside or after the try block.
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

public class BaseClassCreatorForJDBC40 implements BaseClassCreator {

    private static String footprint = "$Revision:   1.8.2.1  $";

     /**
      * These names are package-private and not final, so code in the same package can reassign any
      * of them before a create call and change which class is built. A replacement must still have
      * an accessible no-argument constructor and fit the cast in its method, or that method
      * returns null.
      */
     static String baseStatementWrapper40ClassName = "meltavio.jdbcx.mysqlbase.BaseStatementWrapper40";
     static String baseCallableStatement40ClassName =
         "meltavio.jdbc.mysqlbase.BaseCallableStatement40";
     static String baseCallableStatementPoolable40ClassName =
         "meltavio.jdbc.mysqlbase.BaseCallableStatementPoolable40";
     static String baseCallbleStatement40ClassName =
         "meltavio.jdbc.mysqlbase.BaseCallbleStatement40";
     static String baseConnection40ClassName = "meltavio.jdbc.mysqlbase.BaseConnection40";
     static String baseDatabaseMetaData40ClassName =
         "meltavio.jdbc.mysqlbase.BaseDatabaseMetaData40";
     static String baseParameterMetaData40ClassName =
         "meltavio.jdbc.mysqlbase.BaseParameterMetaData40";
     static String basePreparedStatement40ClassName =
         "meltavio.jdbc.mysqlbase.BasePreparedStatement40";
     static String baseXaConnection40ClassName = "meltavio.jdbcx.mysqlbase.BaseXAConnection40";
     static String basePreparedStatementWrapper40ClassName =
         "meltavio.jdbcx.mysqlbase.BasePreparedStatementWrapper40";
     static String baseResultSetWrapper40ClassName =
         "meltavio.jdbcx.mysqlbase.BaseResultSetWrapper40";
     static String basePooledConnection40ClassName =
         "meltavio.jdbcx.mysqlbase.BasePooledConnection40";
     static String baseDatabaseMetaDataWrapper40ClassName =
         "meltavio.jdbcx.mysqlbase.BaseDatabaseMetaDataWrapper40";
     static String baseConnectionWrapper40ClassName =
         "meltavio.jdbcx.mysqlbase.BaseConnectionWrapper40";
     static String baseCallableStatementWrapper40ClassName =
         "meltavio.jdbcx.mysqlbase.BaseCallableStatementWrapper40";
     static String baseStatement40ClassName = "meltavio.jdbc.mysqlbase.BaseStatement40";
     static String baseResultSetMetaData40ClassName =
         "meltavio.jdbc.mysqlbase.BaseResultSetMetaData40";
     static String baseResultSet40ClassName = "meltavio.jdbc.mysqlbase.BaseResultSet40";
     static String basePreparedStatementPoolable40ClassName =
         "meltavio.jdbc.mysqlbase.BasePreparedStatementPoolable40";
     static String baseExceptions40ClassName = "meltavio.jdbc.mysqlbase.BaseExceptions40";
     /**
      * The three ForFailover names are used only when the connection's failoverMode is not 0, in
      * createStatement, createPreparedStatement and createResultSet.
      */
     static String baseStatement40ForFailoverClassName =
             "meltavio.jdbc.mysqlbase.BaseStatement40ForFailover";
     static String basePreparedStatement40ForFailoverClassName =
             "meltavio.jdbc.mysqlbase.BasePreparedStatement40ForFailover";
     static String baseResultSet40ForFailoverClassName =
             "meltavio.jdbc.mysqlbase.BaseResultSet40ForFailover"; 
 
    /**
     * Unlike every other method here there is no init call: the connection comes back exactly as
     * its no-argument constructor left it, or null if the lookup, instantiation or cast fails.
     */
    @Override
    public BaseConnection createConnection() {
        BaseConnection conn = null;
        try {
            // Catching Exception covers ClassNotFoundException, InstantiationException,
            // IllegalAccessException and ClassCastException, and also any exception the
            // constructor throws, since newInstance passes those on unwrapped. Errors such as
            // ExceptionInInitializerError are not caught and still propagate.
            conn = (BaseConnection)Class.forName(baseConnection40ClassName).newInstance();
        } catch (Exception exc) {
            // creation failed; null is returned
        }
        return conn;
    }

    @Override
    public BaseXAConnection createXaConnection(BaseXADataSource ds,
                                                            BaseConnection conn) throws SQLException {
        BaseXAConnection xaConnection = null;
        try {
            xaConnection =
                (BaseXAConnection)Class.forName(baseXaConnection40ClassName).newInstance();
        } catch (Exception exc) {
            // creation failed; null is returned
        }
        // init runs after the try block, so an SQLException from init reaches the caller instead
        // of being turned into null; a null result therefore means only that the object could not
        // be created.
        if (xaConnection != null) {
            xaConnection.init(ds, conn);
        }
        return xaConnection;
    }

    @Override
    public BaseCallableStatement createCallableStatement(BaseConnection conn, String sql,
                                                                      int rst,
                                                                      int rsc) throws SQLException {
        BaseCallableStatement callableStatement = null;

        try {
            callableStatement =
                (BaseCallableStatement)Class.forName(baseCallableStatement40ClassName).newInstance();
        } catch (Exception exc) {
            // creation failed; null is returned
        }
        // Same split as createXaConnection: a creation failure gives null, while init sits outside
        // the try so its SQLException propagates.
        if (callableStatement != null) {
            callableStatement.init(conn, sql, rst, rsc);
        }
        return callableStatement;
    }

    @Override
    public BaseCallableStatementPoolable createCallableStatementPoolable(BaseCallableStatement innerStatement,
                                                                 BaseStatementPool pool) {
        BaseCallableStatementPoolable callableStatementPoolable = null;
        try {
            callableStatementPoolable =
                (BaseCallableStatementPoolable)Class.forName(baseCallableStatementPoolable40ClassName).newInstance();
        } catch (Exception exc) {
            // creation failed; null is returned
        }
        // This method declares no checked exception and init sits outside the try, so init here
        // cannot throw a checked exception; any runtime exception it raises still reaches the
        // caller.
        if (callableStatementPoolable != null) {
            callableStatementPoolable.init(innerStatement, pool);
        }
        return callableStatementPoolable;
    }

    @Override
    public BaseCallbleStatement createCallbleStatement(Connection conn) {
        BaseCallbleStatement callableStatement = null;
        try {
            callableStatement =
                (BaseCallbleStatement)Class.forName(baseCallbleStatement40ClassName).newInstance();
            // Here init runs inside the try, so any exception it throws is swallowed by the same
            // catch and the method returns null; the reset in the catch drops an object that was
            // built but failed to initialise.
            callableStatement.init(conn);
        } catch (Exception exc) {
            // creation failed; null is returned
            callableStatement = null;
        }
        return callableStatement;
    }

    /**
     * Declares no SQLException although the interface does; an override may narrow its throws
     * clause. Because init is inside the try, an init failure becomes a null return, not an
     * exception.
     */
    @Override
    public BaseDatabaseMetaData createDatabaseMetaData(BaseConnection conn, BaseImplDatabaseMetaData impl) {
        BaseDatabaseMetaData databaseMetaData = null;
        try {
            databaseMetaData = (BaseDatabaseMetaData)Class.forName(baseDatabaseMetaData40ClassName).newInstance();
            databaseMetaData.init(conn, impl);
        } catch (Exception exc) {
            // creation failed; null is returned
            databaseMetaData = null;
        }
        return databaseMetaData;
    }

    @Override
    public BaseParameterMetaData createParameterMetaData(BaseParameters params) {
        // As in createCallbleStatement, failures in creation and in init both yield null.
        BaseParameterMetaData parameterMetaData = null;
        try {
            parameterMetaData = (BaseParameterMetaData)Class.forName(baseParameterMetaData40ClassName).newInstance();
            parameterMetaData.init(params);
        } catch (Exception exc) {
            // creation failed; null is returned
            parameterMetaData = null;
        }
        return parameterMetaData;
    }

    @Override
    public BasePreparedStatement createPreparedStatement(BaseConnection conn, String sql, int rst,
                                                                      int rsc, boolean forceStreams,
                                                                      BaseColumns cols,
                                                                      String[] stringColumns) throws SQLException {
        BasePreparedStatement preparedStatement = null;

        try {
            // A failoverMode of 0 selects the plain class, and any other value, for example 1 or
            // -1, selects the ForFailover class. The field is read inside the try, so a null conn
            // causes a NullPointerException that is caught and yields null before init is reached.
            if(conn.failoverMode == 0 )
                preparedStatement = (BasePreparedStatement)Class.forName(basePreparedStatement40ClassName).newInstance();
            else
                preparedStatement = (BasePreparedStatement)Class.forName(basePreparedStatement40ForFailoverClassName).newInstance();
                            
        } catch (Exception exc) {
            // creation failed; null is returned
        }
        // Both class choices receive the same seven arguments; because init is outside the try,
        // its SQLException reaches the caller.
        if (preparedStatement != null) {
            preparedStatement.init(conn, sql, rst, rsc, forceStreams,
                                   cols, stringColumns);
        }
        return preparedStatement;
    }

    @Override
    public BasePreparedStatementPoolable createPreparedStatementPoolable(BasePreparedStatement innerStatement,
                                                                 BaseStatementPool pool) {
        BasePreparedStatementPoolable preparedStatementPoolable = null;
        try {
            preparedStatementPoolable =
                (BasePreparedStatementPoolable)Class.forName(basePreparedStatementPoolable40ClassName).newInstance();
            // Unlike createCallableStatementPoolable, init is inside the try here, so an init
            // failure also yields null.
            preparedStatementPoolable.init(innerStatement, pool);
        } catch (Exception exc) {
            // creation failed; null is returned
            preparedStatementPoolable = null;
        }

        return preparedStatementPoolable;
    }

    /**
     * The failover choice is read through the statement's connection field inside the try, so a
     * null stmt, or a stmt whose connection is null, yields null here instead of an exception.
     */
    @Override
    public BaseResultSet createResultSet(BaseStatement stmt, BaseColumns cols,
                                         BaseImplResultSet impl) throws SQLException {
        BaseResultSet resultSet = null;
        try {
            if( stmt.connection.failoverMode == 0)
                resultSet = (BaseResultSet)Class.forName(baseResultSet40ClassName).newInstance();
            else
                resultSet = (BaseResultSet)Class.forName(baseResultSet40ForFailoverClassName).newInstance();
        } catch (Exception exc) {
            // creation failed; null is returned
        }
        if (resultSet != null) {
            resultSet.init(stmt, cols, impl);
        }
        return resultSet;
    }

    /**
     * connOrStmt is forwarded to init as an Object without any type check, and any failure,
     * including one from init, gives null.
     */
    @Override
    public BaseResultSetMetaData createResultSetMetaData(Object connOrStmt, BaseExceptions excs) {
        BaseResultSetMetaData resultSetMetaData = null;
        try {
            resultSetMetaData = (BaseResultSetMetaData)Class.forName(baseResultSetMetaData40ClassName).newInstance();
            resultSetMetaData.init(connOrStmt, excs);
        } catch (Exception exc) {
            // creation failed; null is returned
            resultSetMetaData = null;
        }
        return resultSetMetaData;
    }

    @Override
    public BaseStatement createStatement(BaseConnection conn, int rst, int rsc) throws SQLException
                                         {
        BaseStatement statement = null;
        try {
            // Same failover selection as createPreparedStatement: 0 builds the plain statement
            // class, and any other value builds the ForFailover class.
            if( conn.failoverMode == 0)
                statement = (BaseStatement)Class.forName(baseStatement40ClassName).newInstance();
            else
                statement = (BaseStatement)Class.forName(baseStatement40ForFailoverClassName).newInstance();
            
        } catch (Exception exc) {
            // creation failed; null is returned
        }
        if (statement != null) {
            // The fourth init argument is always false from this factory; rst and rsc are passed
            // through unchanged.
            statement.init(conn, rst, rsc, false);
        }
        return statement;
    }

    /**
     * Each factory from here through createStatementWrapper calls init inside the try, so a
     * failure in creation or in init returns null, and callers cannot tell the two apart.
     */
    @Override
    public BaseCallableStatementWrapper createCallableStatementWrapper(BaseConnectionWrapper connWrapper,
                                                                 CallableStatement innerCallableStatement) {
        BaseCallableStatementWrapper callableStatementWrapper = null;
        try {
            callableStatementWrapper = (BaseCallableStatementWrapper)Class.forName(baseCallableStatementWrapper40ClassName).newInstance();
            callableStatementWrapper.init(connWrapper, innerCallableStatement);
        } catch (Exception exc) {
            // creation failed; null is returned
            callableStatementWrapper = null;
        }
        return callableStatementWrapper;
    }

    @Override
    public BaseConnectionWrapper createConnectionWrapper(BasePooledConnection pooledConn,
                                                 BaseExceptions exceptions) {
        BaseConnectionWrapper connWrapper = null;
        try {
            connWrapper = (BaseConnectionWrapper)Class.forName(baseConnectionWrapper40ClassName).newInstance();
            connWrapper.init(pooledConn, exceptions);
        } catch (Exception exc) {
            // creation failed; null is returned
            connWrapper = null;
        }
        return connWrapper;
    }

    @Override
    public BaseDatabaseMetaDataWrapper createDatabaseMetaDataWrapper(DatabaseMetaData innerMetadata, BaseConnectionWrapper connWrapper) {
        BaseDatabaseMetaDataWrapper metadataWrapper = null;
        try {
            metadataWrapper = (BaseDatabaseMetaDataWrapper)Class.forName(baseDatabaseMetaDataWrapper40ClassName).newInstance();
            metadataWrapper.init(innerMetadata, connWrapper);
        } catch (Exception exc) {
            // creation failed; null is returned
            metadataWrapper = null;
        }
        return metadataWrapper;
    }

    /**
     * A null result here, if passed on to createConnectionWrapper, goes straight into that
     * wrapper's init.
     */
    @Override
    public BasePooledConnection createPooledConnection(BaseConnection conn) {
        BasePooledConnection pooledConnection = null;
        try {
            pooledConnection = (BasePooledConnection)Class.forName(basePooledConnection40ClassName).newInstance();
            pooledConnection.init(conn);
        } catch (Exception exc) {
            // creation failed; null is returned
            pooledConnection = null;
        }
        return pooledConnection;
    }

    @Override
    public BasePreparedStatementWrapper createPreparedStatementWrapper(BaseConnectionWrapper connWrapper,
                                                                PreparedStatement innerPreparedStatement) {
        BasePreparedStatementWrapper preparedStatementWrapper = null;
        try {
            preparedStatementWrapper = (BasePreparedStatementWrapper)Class.forName(basePreparedStatementWrapper40ClassName).newInstance();
            preparedStatementWrapper.init(connWrapper, innerPreparedStatement);
        } catch (Exception exc) {
            // creation failed; null is returned
            preparedStatementWrapper = null;
        }
        return preparedStatementWrapper;
    }

    /**
     * Although this method is declared to throw SQLException, none can escape it, because the
     * lookup, the instantiation and init all run inside the try and any failure returns null.
     */
    @Override
    public BaseResultSetWrapper createResultSetWrapper(BaseStatementWrapper stmtWrapper, ResultSet rs,
                                               BaseConnectionWrapper connWrapper) throws SQLException {
        BaseResultSetWrapper resultSetWrapper = null;
        try {
            resultSetWrapper = (BaseResultSetWrapper)Class.forName(baseResultSetWrapper40ClassName).newInstance();
            resultSetWrapper.init(stmtWrapper, rs, connWrapper);
        } catch (Exception exc) {
            // creation failed; null is returned
            resultSetWrapper = null;
        }
        return resultSetWrapper;
    }

    /**
     * Same as the overload above except that init receives no statement wrapper.
     */
    @Override
    public BaseResultSetWrapper createResultSetWrapper(ResultSet rs, BaseConnectionWrapper connWrapper)
            throws SQLException {
        BaseResultSetWrapper resultSetWrapper = null;
        try {
            resultSetWrapper = (BaseResultSetWrapper)Class.forName(baseResultSetWrapper40ClassName).newInstance();
            resultSetWrapper.init(rs, connWrapper);
        } catch (Exception exc) {
            // creation failed; null is returned
            resultSetWrapper = null;
        }
        return resultSetWrapper;
    }

    @Override
    public BaseStatementWrapper createStatementWrapper(BaseConnectionWrapper connWrapper,
                                                 Statement innerStatement) {
        BaseStatementWrapper statementWrapper = null;
        try {
            statementWrapper = (BaseStatementWrapper)Class.forName(baseStatementWrapper40ClassName).newInstance();
            statementWrapper.init(connWrapper, innerStatement);
        } catch (Exception exc) {
            // creation failed; null is returned
            statementWrapper = null;
        }
        return statementWrapper;
    }

    /**
     * A creation failure gives null, while an SQLException from init(exceptionsProp) reaches the
     * caller because init is outside the try.
     */
    @Override
    public BaseExceptions createExceptionsGenerator(String exceptionsProp) throws SQLException {
        BaseExceptions exceptions = null;
        try {
            exceptions = (BaseExceptions)Class.forName(baseExceptions40ClassName).newInstance();
        } catch (Exception exc) {
            // creation failed; null is returned
        }
        if (exceptions != null) {
            exceptions.init(exceptionsProp);
        }
        return exceptions;
    }

    /**
     * Declares no exception, unlike its interface counterpart, and catches init failures too, so
     * the generator built from messages is either initialised or null.
     */
    @Override
    public BaseExceptions createExceptionsGenerator(BaseMessages messages, boolean global) {
        BaseExceptions exceptions = null;
        try {
            exceptions = (BaseExceptions)Class.forName(baseExceptions40ClassName).newInstance();
            exceptions.init(messages, global);
        } catch (Exception exc) {
            // creation failed; null is returned
            exceptions = null;
        }
        return exceptions;
    }
}
