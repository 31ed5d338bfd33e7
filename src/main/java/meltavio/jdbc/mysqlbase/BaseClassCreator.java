/*
 * Declares one factory method for each object the driver hands out: connections, XA and pooled
 * connections, plain, prepared and callable statements and their poolable forms, result sets,
 * metadata, exception generators, and the wrapper types that sit over a pooled connection. Callers
 * get these objects through an implementation of this interface instead of calling constructors,
 * so the implementation picks the concrete class. The parameter types chain the wrapper side
 * together: a BaseConnection goes into createPooledConnection, that pooled connection goes into
 * createConnectionWrapper, and the connection wrapper is then passed to each statement, metadata
 * and result-set wrapper factory.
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

public interface BaseClassCreator {

    /**
     * Fields in an interface are implicitly public, static and final, so this constant is visible
     * through every implementing class unless that class declares a field of the same name, which
     * then hides it.
     */
    static final String footprint = "$Revision:   1.4.2.0  $";

    /**
     * Takes no arguments; an implementation may return null when its concrete class cannot be
     * instantiated, so callers should test the result before use.
     */
    public BaseConnection createConnection ();

    public BaseXAConnection createXaConnection (BaseXADataSource ds, BaseConnection conn)
                                                throws SQLException;

    /**
     * Implementations hand sql, rst and rsc unchanged to the new statement, and none of them is
     * checked by the factory.
     */
    public BaseCallableStatement createCallableStatement(BaseConnection conn, String sql,
                                          int rst, int rsc)
                                          throws SQLException;

    public BaseCallableStatementPoolable createCallableStatementPoolable(BaseCallableStatement stmt,
                                                                        BaseStatementPool pool);

    /**
     * Unlike createCallableStatement, this takes a plain java.sql.Connection and no SQL text, and
     * declares no SQLException.
     */
    public BaseCallbleStatement createCallbleStatement(Connection conn);

    public BaseDatabaseMetaData createDatabaseMetaData(BaseConnection conn,
                                                       BaseImplDatabaseMetaData impl)
                                                       throws SQLException;

    public BaseParameterMetaData createParameterMetaData(BaseParameters params);

    public BasePreparedStatement createPreparedStatement(BaseConnection conn, String sql,
                                               int rst, int rsc, boolean forceStreams,
                                               BaseColumns cols, String[] stringColumns)
                                               throws SQLException;

    public BasePreparedStatementPoolable createPreparedStatementPoolable(BasePreparedStatement stmt,
                                                                        BaseStatementPool pool);

    public BaseResultSet createResultSet(BaseStatement stmt, BaseColumns cols,
                                         BaseImplResultSet impl)
                                         throws SQLException;

    /**
     * The first parameter is typed as Object, so the compiler accepts any reference here;
     * implementations forward it unchanged together with excs.
     */
    public BaseResultSetMetaData createResultSetMetaData(Object connOrStmt,
                                                         BaseExceptions excs);

    public BaseStatement createStatement(BaseConnection conn, int rst,
                                         int rsc)
                                         throws SQLException;

    public BaseCallableStatementWrapper createCallableStatementWrapper(
            BaseConnectionWrapper connWrapper,
            CallableStatement stmt);

    public BaseConnectionWrapper createConnectionWrapper(BasePooledConnection pooledConn,
                                                     BaseExceptions exceptions);

    public BaseDatabaseMetaDataWrapper createDatabaseMetaDataWrapper(
            DatabaseMetaData metadata,
            BaseConnectionWrapper wrapper);

    public BasePooledConnection createPooledConnection(BaseConnection conn);

    public BasePreparedStatementWrapper createPreparedStatementWrapper(
            BaseConnectionWrapper connWrapper,
            PreparedStatement stmt);

    /**
     * The two createResultSetWrapper overloads differ only in whether a statement wrapper is
     * supplied along with the result set and connection wrapper.
     */
    public BaseResultSetWrapper createResultSetWrapper(BaseStatementWrapper stmtWrapper,
                                                   ResultSet rs,
                                                   BaseConnectionWrapper connWrapper)
                                                   throws SQLException;

    public BaseResultSetWrapper createResultSetWrapper(ResultSet rs,
                                               BaseConnectionWrapper connWrapper)
                                               throws SQLException;

    public BaseStatementWrapper createStatementWrapper(BaseConnectionWrapper connWrapper,
                                                 Statement stmt);

    /**
     * Two overloads build an exception generator: this one from a single property string, the next
     * from a BaseMessages object plus a boolean flag, and both are declared to throw SQLException.
     */
    public BaseExceptions createExceptionsGenerator(String exceptionsProp)
                                        throws SQLException;

    public BaseExceptions createExceptionsGenerator(BaseMessages messages,
                                                    boolean global)
                                        throws SQLException;
}
