/*
 * Defines integer message codes for MySQL-specific errors on top of BaseLocalMessages;
 * MySQLEscapeTranslator, for example, passes one to exceptions.getException to raise an error. The
 * codes run consecutively from 7000 to 7016, so a new message should take the next free number to
 * avoid reusing an existing code.
 */
package meltavio.jdbc.mysql;

import meltavio.jdbc.mysqlbase.BaseLocalMessages;

/**
 * Localized message definitions for MySQL-specific messages.
 *
**/

public final class MySQLLocalMessages extends BaseLocalMessages
  {
	private static String footprint="$Revision:   1.6.1.0  $";
  public final static int UNSUPPORTED_SERVER_VERSION = 7000;
  public final static int UNSUPPORTED_FUNCTION_ESCAPE = 7001;
  public final static int RESULTPROCESSING_ABORT = 7002;
  public final static int RESULTPROCESSING_PURGERESULT = 7003;
  public final static int UNSUPPORTED_TRANSACTION_ISOLATION_LEVEL = 7004;
  public final static int MUST_SPECIFY_A_TABLE = 7005;
  public final static int TABLES_MUST_IN_SAME_DATABASE = 7006;
  public final static int MUST_SPECIFY_PRIMARY_TABLE = 7007;
  public final static int ERROR_IN_RESULTS = 7008;
  public final static int UNKNOWN_NATIVE_TYPE = 7009;

  public final static int INVALID_DATETIME_VALUE = 7010;
  public final static int BAD_TIMESTAMP_FORMAT = 7011;
  public final static int JTA_NOT_SUPPORTED = 7012;
  public final static int MYSQL_GPL_CONNECTION_UNSUPPORTED = 7013;
  public final static int MYSQL_CONNECTION_TO_UNSUPPORTED_SERVER = 7014;
  public final static int INVALID_SP_PARAMS = 7015;
  public final static int SSL_REQUIRED_BUT_NOT_ENABLED = 7016;
  } // End of class
