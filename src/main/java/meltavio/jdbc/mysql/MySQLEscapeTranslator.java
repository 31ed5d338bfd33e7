/*
 * Turns JDBC escape clauses into MySQL syntax for BaseEscapeTranslator. getTranslationNeeded
 * returns, per escape code, whether and how an escape is rewritten. The translate methods return
 * replacement text for escape-character clauses, function escapes and procedure calls.
 * setImplConnection must run before code 8208 is queried, since that case reads the connection's
 * version5orLater flag. translateCallEscape also records the procedure name on the current
 * statement.
 */
package meltavio.jdbc.mysql;

import java.sql.SQLException;

import meltavio.jdbc.mysqlbase.BaseCallEscape;
import meltavio.jdbc.mysqlbase.BaseEscapeEscape;
import meltavio.jdbc.mysqlbase.BaseEscapeTranslator;
import meltavio.jdbc.mysqlbase.BaseFunctionEscape;

/**
 * Class to translate SQL escapes into MySQL format (where applicable)
**/

public final class MySQLEscapeTranslator extends BaseEscapeTranslator
{

private static String footprint="$Revision:   1.8.2.0  $";

MySQLImplConnection mySQLImplConnection;

public MySQLEscapeTranslator()
  {
  super();
  }

public void
setImplConnection(MySQLImplConnection i_implConnection)
  {
  mySQLImplConnection = i_implConnection;
  }

  public int
getTranslationNeeded(int escapeCode)
  {
  // Codes not listed in the switch keep this value of 0.
  int translationNeeded = 0;

  switch (escapeCode)
    {
    case 8193:
    case 8194:
    case 8196:
        translationNeeded = 1;
      break;

    case 8200:
    case 8209:
    case 8210:
    case 8212:
        translationNeeded = 2;
      break;

    case 8208:
      // Reads the attached connection, so this case requires setImplConnection to have run;
      // version 5 or later gives 1, older servers 0.
      if (!mySQLImplConnection.version5orLater)
        {
        translationNeeded = 0;
        }
      else
        {
        translationNeeded = 1;
        }

      break;
    }

  return translationNeeded;

  }

/** Get translation of an 'escape' escape **/
public String
translateEscapeEscape(BaseEscapeEscape escape)
  {
  char escapeCharacter = escape.getEscapeCharacter();

  //A back slash needs no escape clause, so return an empty string.
  if (escapeCharacter == '\\')
    {
    return "";
    }
  // Any other character is placed inside single quotes as is, so '!' gives escape '!'.
  return "escape '" + escapeCharacter + "'";

  }

/** Get translation of a function escape **/
public String
translateFunctionEscape(BaseFunctionEscape escape)
  throws SQLException
  {
  String translatedFunctionCall = null;

  // For function type 12, parameter 2 names a JDBC type and parameter 1 an expression. Numeric
  // targets become arithmetic on the expression: INTEGER with price gives 0 + price, DOUBLE gives
  // 0.0 + price. Character targets wrap it in CONCAT. Binary, date and time targets return only a
  // keyword such as BINARY or DATETIME.
  if (escape.getFunctionType() == 12)
    {
    String dataType = escape.getParameter(2).toString();
    String fieldName = escape.getParameter(1).toString();
    String castDataType = null;

    // Type names match case-insensitively; an unlisted name throws the UNSUPPORTED_FUNCTION_ESCAPE
    // exception.
    if (dataType.equalsIgnoreCase("BIGINT"))
      translatedFunctionCall = "0 + " + fieldName;
    else if (dataType.equalsIgnoreCase("BINARY"))
      translatedFunctionCall = "BINARY";
    else if (dataType.equalsIgnoreCase("BIT"))
      translatedFunctionCall = "0 + " + fieldName;
    else if (dataType.equalsIgnoreCase("CHAR"))
      translatedFunctionCall = "CHAR";
    else if (dataType.equalsIgnoreCase("DATE"))
      translatedFunctionCall = "DATE";
    else if (dataType.equalsIgnoreCase("DECIMAL"))
      translatedFunctionCall = "0.0 + " + fieldName;
    else if (dataType.equalsIgnoreCase("DOUBLE"))
      translatedFunctionCall = "0.0 + " + fieldName;
    else if (dataType.equalsIgnoreCase("FLOAT"))
      translatedFunctionCall = "0.0 + " + fieldName;
    else if (dataType.equalsIgnoreCase("INTEGER"))
      translatedFunctionCall = "0 + " + fieldName;
    else if (dataType.equalsIgnoreCase("LONGVARBINARY"))
      translatedFunctionCall = "BINARY";
    else if (dataType.equalsIgnoreCase("LONGVARCHAR"))
      translatedFunctionCall = "CONCAT(" + fieldName + ")";
    else if (dataType.equalsIgnoreCase("REAL"))
      translatedFunctionCall = "0.0 + " + fieldName;
    else if (dataType.equalsIgnoreCase("SMALLINT"))
      translatedFunctionCall = "0 + " + fieldName;
    else if (dataType.equalsIgnoreCase("TIME"))
      translatedFunctionCall = "TIME";
    else if (dataType.equalsIgnoreCase("TIMESTAMP"))
      translatedFunctionCall = "DATETIME";
    else if (dataType.equalsIgnoreCase("TINYINT"))
      translatedFunctionCall = "0 + " + fieldName;
    else if (dataType.equalsIgnoreCase("VARBINARY"))
      translatedFunctionCall = "BINARY";
    else if (dataType.equalsIgnoreCase("VARCHAR"))
      translatedFunctionCall = "CONCAT(" + fieldName + ")";
    else
      throw exceptions.getException(MySQLLocalMessages.UNSUPPORTED_FUNCTION_ESCAPE);

    if (castDataType != null )
      {
      StringBuffer tmpBuf = new StringBuffer("cast (");
      tmpBuf.append(fieldName);
      tmpBuf.append(" as ");
      tmpBuf.append(castDataType);
      tmpBuf.append(')');
      translatedFunctionCall = tmpBuf.toString();
      }
    }
  else
    {
    String functionText = escape.getFunctionText();
    // Other functions pass through unchanged, except text starting with LOCATE_2 in any case,
    // which is rebuilt as LOCATE followed by all its parameters in parentheses.
    if (functionText.toUpperCase().startsWith("LOCATE_2"))
      {
      translatedFunctionCall = "LOCATE(" + escape.getAllParameters() + ")";
      }
    else
      {
      translatedFunctionCall = functionText;
      }
    }
  return translatedFunctionCall;

  }
/** Get translation of a procedure call escape **/
public String
translateCallEscape(BaseCallEscape escape)
  {
  StringBuffer translatedCallEscape = escape.getProcedureName();
  // The name is captured before the parameters are appended to the buffer below.
  String procedureName=translatedCallEscape.toString();

  //now save this procedure name away
  if (implStatement != null)
    {
    ((MySQLImplStatement)implStatement).procedureName = procedureName ;
    }

  //finish building the procedure call
  translatedCallEscape.append("(" + escape.getAllParameters() + ")");
  // The result has the form CALL name(parameters).
  return "CALL " + translatedCallEscape;
  }
}
