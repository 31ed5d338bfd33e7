/*
 * Builds the JDBC metadata for one result column from the server's description of it. The
 * constructor maps a native type code, flag bits, length, scale and charset index onto a
 * java.sql.Types value, a type name, and the precision, display size, sign and search flags
 * inherited from BaseColumn. For character columns whose case sensitivity can't be read from that
 * metadata, the constructor only sets determineCaseSensitive. getIsCaseSensitive later settles it
 * once, by asking the server for the column's collation through the owning connection.
 * isRealBinary decides whether CHAR- or VARCHAR-coded columns are reported as BINARY or VARBINARY
 * instead.
 */
package meltavio.jdbc.mysql;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import meltavio.jdbc.mysqlbase.BaseColumn;
import meltavio.mysqlutil.UtilException;
import meltavio.mysqlutil.UtilTransliterator;

/**
 * Each instance describes one result column and keeps its connection for the deferred collation
 * query, so it must not outlive that connection's usefulness.
 */
final class MySQLColumn extends BaseColumn {
	private static String footprint = "$Revision:   1.22.2.2  $";

	int nativeType;

	/**
	 * Column name before aliasing; falls back to the display name when the server sends none, and
	 * getCollation matches it against the Field column.
	 */
	String nameOriginal;

	/**
	 * Underlying table name, falling back to tableName; it is the table named in the SHOW FULL
	 * COLUMNS query.
	 */
	String tableNameOriginal;

	/**
	 * Holds the same value as catalogName; if it is null or empty, getCollation sends no query and
	 * returns null.
	 */
	String databaseName;

	/**
	 * Charset index 63 together with isBinary selects the BLOB branches below and is also required
	 * by isRealBinary.
	 */
	private int charsetIndex = 0;

	boolean isBinary;

	/**
	 * True while case sensitivity is still unknown; getIsCaseSensitive clears it before querying,
	 * so the lookup runs at most once.
	 */
	boolean determineCaseSensitive;

	private boolean isImplicitTempTable = false;

	/**
	 * Supplies quotingChar, treatBinaryAsChar and the JDBC connection used for collation lookups.
	 */
	MySQLImplConnection m_connection;

	MySQLColumn(MySQLImplConnection parent, MySQLImplStatement i_statement,
			String i_name, String i_nameOriginal, String i_tableName,
			String i_tableNameOriginal, String i_catalogName,
			String i_schemaName, int i_nativeType, int i_flags, int i_scale,
			long i_length, int i_charsetIndex, UtilTransliterator transliterator)
			throws UtilException {

		super();
		m_connection = parent;
		name = i_name;
		if (i_nameOriginal == null) {
			nameOriginal = i_name;
		} else {
			nameOriginal = i_nameOriginal;
		}
		catalogName = i_catalogName;
		// The schema is always reported as empty; the database name travels in catalogName and
		// databaseName instead.
		schemaName = "";
		tableName = i_tableName;
		if (i_tableNameOriginal == null) {
			tableNameOriginal = i_tableName;
		} else {
			tableNameOriginal = i_tableNameOriginal;
		}
		databaseName = i_catalogName;
		label = i_name;
		// Lengths of Integer.MAX_VALUE or more are clamped so the int cast can't wrap, e.g.
		// 4294967295 becomes 2147483647; branches below may overwrite this.
		displaySize = i_length < Integer.MAX_VALUE ? (int) i_length
				: Integer.MAX_VALUE; // will be reset for certain types
		isCurrency = false;
		isDefinitelyWritable = true;
		isWritable = true;
		isReadOnly = false;
		// A set 0x20 bit makes the column unsigned and 0x200 marks auto-increment; bit 1 set gives
		// isNullable 0 (columnNoNulls), otherwise 1 (columnNullable).
		isSigned = (i_flags & 0x20) == 0;
		isAutoIncrement = (i_flags & 0x200) > 0;
		isNullable = (i_flags & 1) > 0 ? 0
				: 1;
		isSearchable = 4;
		charsetIndex = i_charsetIndex;
		this.transliterator = transliterator;
		isBinary = (i_flags & 0x80) > 0;

		// Must be stored before the switch, because isRealBinary reads nativeType from within the
		// 253 and 254 branches.
		nativeType = i_nativeType;

		switch (i_nativeType) {
		case 0:
			type = Types.DECIMAL;
			if (isSigned) {
				typeName = "DECIMAL";
			} else {
				typeName = "DECIMAL UNSIGNED";
			}
			precision = (int) i_length - 1; // Server includes space for '-'
											// in precision...
			if (i_scale > 0) {
				// Worked example: length 7 with scale 2 gives 7-1-1 = 5. Length 4 with scale 2
				// gives 2, which equals the scale, so the display size grows by one. Native 246
				// repeats this same computation.
				precision--;
			}
			if (precision == i_scale) {
				displaySize++;
			}
			scale = i_scale;
			isCaseSensitive = false;
			isSearchable = 3;
			baseDataType = 8;
			break;

		case 1:
			precision = (int) i_length;
			type = Types.TINYINT;
			if (isSigned) {
				// Signed columns cap precision at 3, so length 4 becomes 3. SMALLINT, INTEGER,
				// MEDIUMINT and BIGINT use the same pattern with caps 5, 10, 8 and 19. Unsigned
				// columns keep the raw length.
				precision = (precision < 4) ? precision : 3;
				typeName = "TINYINT";
			} else {
				typeName = "TINYINT UNSIGNED";
			}
			scale = i_scale;
			isCaseSensitive = false;
			isSearchable = 3;
			baseDataType = 3;
			break;

		case 2:
			type = Types.SMALLINT;
			precision = (int) i_length;
			if (isSigned) {
				typeName = "SMALLINT";
				precision = (precision < 6) ? precision : 5;
			} else {
				typeName = "SMALLINT UNSIGNED";
			}
			scale = i_scale;
			isCaseSensitive = false;
			isSearchable = 3;
			baseDataType = 4;
			break;

		case 3:
			precision = (int) i_length;
			if (isSigned) {
				type = Types.INTEGER;
				typeName = "INTEGER";
				precision = (precision < 11) ? precision : 10;
			} else {
				// Unsigned INTEGER is reported as BIGINT, and unsigned BIGINT (native 8) as
				// DECIMAL, so each moves to a wider JDBC type.
				type = Types.BIGINT;
				typeName = "INTEGER UNSIGNED";
			}

			scale = i_scale;
			isCaseSensitive = false;
			isSearchable = 3;
			baseDataType = 5;
			break;

		case 4:
			type = Types.REAL;
			typeName = (isSigned) ? "FLOAT" : "FLOAT UNSIGNED";
			displaySize = 13;
			// If the server length is smaller than the scale, fixed defaults replace both: length
			// 12 with scale 31 gives precision 7 and scale 0. DOUBLE does the same with 15.
			if (i_length < i_scale) {
				precision = 7;
				scale = 0;
			} else {
				precision = (int) i_length;
				scale = i_scale;
			}
			isCaseSensitive = false;
			isSearchable = 3;
			baseDataType = 6;
			break;

		case 5:
			type = Types.DOUBLE;
			typeName = (isSigned) ? "DOUBLE" : "DOUBLE UNSIGNED";
			displaySize = 22;
			if (i_length < i_scale) {
				precision = 15;
				scale = 0;
			} else {
				precision = (int) i_length;
				scale = i_scale;
			}
			isCaseSensitive = false;
			isSearchable = 3;
			baseDataType = 7;
			break;

		case 6:
			type = Types.NULL;
			typeName = "NULL";
			precision = (int) i_length;
			scale = 0;
			isCaseSensitive = false;
			isSigned = false;
			baseDataType = 0;
			break;

		case 7:
			type = Types.TIMESTAMP;
			typeName = "TIMESTAMP";
			scale = 0;
			isCaseSensitive = false;
			isSigned = false;
			baseDataType = 13;
			// The length argument is ignored here; both display size and precision are fixed at
			// 19.
			displaySize = 19;
			precision = 19;
			break;

		case 8:
			type = Types.BIGINT;
			precision = (int) i_length;
			if (isSigned) {
				type = Types.BIGINT;
				typeName = "BIGINT";
				precision = (precision < 20) ? precision : 19;
			} else {
				type = Types.DECIMAL;
				typeName = "BIGINT UNSIGNED";
			}

			scale = i_scale;
			isCaseSensitive = false;
			isSearchable = 3;
			baseDataType = 8;
			break;

		case 9:
			type = Types.INTEGER;
			precision = (int) i_length;
			if (isSigned) {
				typeName = "MEDIUMINT";
				precision = (precision < 9) ? precision : 8;

			} else {
				typeName = "MEDIUMINT UNSIGNED";
			}

			scale = i_scale;
			isCaseSensitive = false;
			isSearchable = 3;
			baseDataType = 4;
			break;

		case 10:
			type = Types.DATE;
			typeName = "DATE";
			precision = (int) i_length;
			scale = 0;
			isCaseSensitive = false;
			isSigned = false;
			baseDataType = 11;
			break;

		case 11:
			type = Types.TIME;
			typeName = "TIME";
			precision = (int) i_length;
			scale = 0;
			isCaseSensitive = false;
			isSigned = false;
			baseDataType = 12;
			break;

		case 12:
			type = Types.TIMESTAMP;
			typeName = "DATETIME";
			precision = (int) i_length;
			scale = 0;
			isCaseSensitive = false;
			isSigned = false;
			baseDataType = 13;
			break;

		case 13:
			type = Types.SMALLINT;
			typeName = "YEAR";
			precision = (int) i_length;
			scale = 0;
			// Unlike the other date types, YEAR does not reset isSigned or isCaseSensitive, so
			// they keep the flag-derived and inherited values.
			baseDataType = 4;
			break;

		case 15:
		case 253:
			type = Types.VARCHAR;
			typeName = "VARCHAR";
			precision = (int) i_length;
			scale = 0;
			isSigned = false;
			baseDataType = 10;
			// The column stays character data for SHOW statements, when the connection treats
			// binary as char, or when isRealBinary says no. Otherwise it becomes VARBINARY with
			// display size twice the length, e.g. 16 gives 32.
			if (i_statement.isShowCommand || m_connection.treatBinaryAsChar
					|| !isRealBinary(i_tableNameOriginal)) {
				// We won't know until getIsCaseSensitive() is called
				// But we avoid a server round-trip until it's needed
				determineCaseSensitive = true;
			} else {
				isCaseSensitive = false; // Binary - so not case-sensitive as such
				type = Types.VARBINARY;
				typeName = "VARBINARY";
				baseDataType = 2;
				displaySize = 2 * (int) i_length;
				isSearchable = 3;
			}
			break;

		case 254:
			type = Types.CHAR;
			typeName = "CHAR";
			precision = (int) i_length;
			scale = 0;
			isSigned = false;
			baseDataType = 10;
			if (i_statement.isShowCommand || m_connection.treatBinaryAsChar
					|| !isRealBinary(i_tableNameOriginal)) {
				// A character CHAR column with the 0x100 or 0x800 flag set is reported as VARCHAR
				// instead.
				if ((i_flags & 0x100) > 0
						|| (i_flags & 0x800) > 0) {
					type = Types.VARCHAR;
					typeName = "VARCHAR";
				}
				// We won't know until getIsCaseSensitive() is called
				// But we avoid a server round-trip until it's needed
				determineCaseSensitive = true;
			} else {
				isCaseSensitive = false; // Binary - so not case-sensitive as such
				type = Types.BINARY;
				typeName = "BINARY";
				baseDataType = 2;
				displaySize = 2 * (int) i_length;
				isSearchable = 3;
			}

			break;

		case 16:
			// A zero or negative length becomes precision 1, and the display size is then doubled,
			// so length 0 gives precision 1 and display size 2.
			precision = (int) i_length > 0 ? (int) i_length : 1;
			displaySize = precision;
			type = Types.BINARY;
			typeName = "BIT";
			baseDataType = 2;
			displaySize *= 2;
			scale = i_scale;
			isCaseSensitive = false;
			isSearchable = 3;
			isSigned = false;
			break;

		case 246:
			type = Types.DECIMAL;
			if (isSigned) {
				typeName = "DECIMAL";
			} else {
				typeName = "DECIMAL UNSIGNED";
			}
			precision = (int) i_length - 1; // Server includes space for '-'
											// in precision...
			if (i_scale > 0) {
				precision--;
			}
			if (precision == i_scale) {
				displaySize++;
			}
			scale = i_scale;
			isCaseSensitive = false;
			isSearchable = 3;
			baseDataType = 8;
			break;

		case 247:
			type = Types.VARCHAR;
			typeName = "ENUM";
			precision = (int) i_length;
			scale = 0;
			isCaseSensitive = false;
			isSigned = false;
			baseDataType = 10;
			break;

		case 248:
			type = Types.VARCHAR;
			typeName = "SET";
			precision = (int) i_length;
			scale = 0;
			isCaseSensitive = false;
			isSigned = false;
			baseDataType = 10;
			break;

		case 249:
			// Only charset 63 plus the 0x80 flag gives the BLOB variant; TEXT variants keep
			// isSearchable 4 and the clamped display size from above.
			if (charsetIndex == 63 && isBinary) {
				typeName = "TINYBLOB";
				type = Types.LONGVARBINARY;
				baseDataType = 2;
				displaySize = 2 * (int) i_length;
				isSearchable = 3;
			} else {
				typeName = "TINYTEXT";
				type = Types.LONGVARCHAR;
				baseDataType = 10;
			}
			precision = (int) i_length;
			scale = 0;
			isCaseSensitive = false;
			isSigned = false;
			break;

		case 250:
			if (charsetIndex == 63 && isBinary) {
				typeName = "MEDIUMBLOB";
				type = Types.LONGVARBINARY;
				baseDataType = 14;
				displaySize = 2 * (int) i_length;
				isSearchable = 3;
			} else {
				typeName = "MEDIUMTEXT";
				type = Types.LONGVARCHAR;
				baseDataType = 18;
			}
			precision = (int) i_length;
			scale = 0;
			isCaseSensitive = false;
			isSigned = false;
			break;

		case 251:
			if (charsetIndex == 63 && isBinary) {
				typeName = "LONGBLOB";
				type = Types.LONGVARBINARY;
				baseDataType = 14;
				displaySize = (i_length * 2 < Integer.MAX_VALUE) ? (int) i_length * 2
						: Integer.MAX_VALUE; // too big for Integer
				isSearchable = 3;
			} else {
				typeName = "LONGTEXT";
				type = Types.LONGVARCHAR;
				baseDataType = 18;
			}
			// Clamped like the display size, so lengths at or beyond Integer.MAX_VALUE report
			// Integer.MAX_VALUE.
			precision = (i_length < Integer.MAX_VALUE) ? (int) i_length
					: Integer.MAX_VALUE; // too big for Integer
			isCaseSensitive = false;
			isSigned = false;
			scale = 0;
			break;

		case 252:
			type = Types.LONGVARBINARY;
			// Native 252 covers several sizes, so the exact length picks the name: 255, 65535,
			// 16777215, anything larger, or any other length for plain BLOB/TEXT. Length 65535
			// with charset 63 and 0x80 gives BLOB with display size 131070.
			if (i_length == 255) {
				// TinyBlob - stored as BLOB
				if (charsetIndex == 63 && isBinary) {
					typeName = "TINYBLOB";
					type = Types.LONGVARBINARY;
					baseDataType = 2;
					displaySize = 2 * (int) i_length;
					isSearchable = 3;
				} else {
					typeName = "TINYTEXT";
					type = Types.LONGVARCHAR;
					baseDataType = 10;
				}
			} else if (i_length == 65535) {
				// Blob
				if (charsetIndex == 63 && isBinary) {
					typeName = "BLOB";
					type = Types.LONGVARBINARY;
					baseDataType = 2;
					displaySize = 2 * (int) i_length;
					isSearchable = 3;
				} else {
					typeName = "TEXT";
					type = Types.LONGVARCHAR;
					baseDataType = 10;
				}
			} else if (i_length == 16777215) {
				// MediumBlob
				if (charsetIndex == 63 && isBinary) {
					typeName = "MEDIUMBLOB";
					type = Types.LONGVARBINARY;
					baseDataType = 14;
					displaySize = 2 * (int) i_length;
					isSearchable = 3;
				} else {
					typeName = "MEDIUMTEXT";
					type = Types.LONGVARCHAR;
					baseDataType = 18;
				}
			} else if (i_length > 16777215) {
				// LongBlob
				if (charsetIndex == 63 && isBinary) {
					typeName = "LONGBLOB";
					type = Types.LONGVARBINARY;
					baseDataType = 14;
					displaySize = (i_length * 2 < Integer.MAX_VALUE) ? (int) i_length * 2
							: Integer.MAX_VALUE; // too big for Integer
					isSearchable = 3;
				} else {
					typeName = "LONGTEXT";
					type = Types.LONGVARCHAR;
					baseDataType = 18;
				}
			} else if (charsetIndex == 63 && isBinary) {
				typeName = "BLOB";
				type = Types.LONGVARBINARY;
				baseDataType = 2;
				displaySize = (i_length * 2 < Integer.MAX_VALUE) ? (int) i_length * 2
						: Integer.MAX_VALUE; // too big for Integer
				isSearchable = 3;
			} else {
				typeName = "TEXT";
				type = Types.LONGVARCHAR;
				baseDataType = 10;
			}
			precision = (i_length < Integer.MAX_VALUE) ? (int) i_length
					: Integer.MAX_VALUE; // too big for Integer
			scale = 0;
			isCaseSensitive = false;
			isSigned = false;
			break;

		// Unrecognised codes don't fail; they become VARCHAR named UNKNOWN, with the raw length as
		// precision.
		default:
			type = Types.VARCHAR;
			typeName = "UNKNOWN";
			precision = (int) i_length;
			scale = 0;
			isSigned = false;
			isCaseSensitive = false;
		}
	}

	/**
	 * Reports binary only for native 253 or 254 with charset 63 and the 0x80 flag. Even then it
	 * returns false for names of the form MONTHNAME(...) or DAYNAME(...) and for names starting
	 * with TIMESTAMPADD(. The table-name argument is not read.
	 */
	boolean isRealBinary(String i_origTableName) {
		if (charsetIndex == 63 && isBinary
				&& (nativeType == 254 || nativeType == 253)) {
			if (name.startsWith("MONTHNAME(")
					&& (name.charAt(name.length() - 1) == ')')) {
				return false;
			}
			if (name.startsWith("DAYNAME(")
					&& (name.charAt(name.length() - 1) == ')')) {
				return false;
			}
			if (name.startsWith("TIMESTAMPADD(")) {
				return false;
			}
			return true;
		}
		return false; // Default to non-binary unless we're sure
	}

	/**
	 * Requires a non-null tableName; a name such as "#sql_1a" returns true, and the result is also
	 * kept in isImplicitTempTable.
	 */
	private boolean isImplicitTemporaryTable() {
		isImplicitTempTable = (tableName.length() > 5 && tableName
				.startsWith("#sql_"));
		return isImplicitTempTable;
	}

	// Doubles any quoting character inside an identifier
	private String escapeIdentifier(String identifier) {
		String quote = String.valueOf(m_connection.quotingChar);
		// A blank quoting character, such as a space, leaves the identifier unchanged. With a
		// backtick, a`b becomes a``b, so the name stays inside the quotes appended by
		// getCollation.
		if (quote.trim().length() == 0) {
			return identifier;
		}
		return identifier.replace(quote, quote + quote);
	}

	// Look for collation matching column nameOriginal in table tableNameOriginal
	private String getCollation() throws SQLException {
		String collation = null;

		// Database, original table and original column names must all be non-empty. Otherwise no
		// query is sent and null is returned, which getIsCaseSensitive treats as not
		// case-sensitive.
		if (databaseName != null && databaseName.length() != 0
				&& tableNameOriginal != null && tableNameOriginal.length() != 0
				&& nameOriginal != null && nameOriginal.length() != 0) {
			StringBuffer s = new StringBuffer(databaseName.length()
					+ tableName.length() + 28);
			s.append("SHOW FULL COLUMNS FROM ");
			s.append(m_connection.quotingChar);
			s.append(escapeIdentifier(databaseName));
			s.append(m_connection.quotingChar);
			s.append(".");
			s.append(m_connection.quotingChar);
			s.append(escapeIdentifier(tableNameOriginal));
			s.append(m_connection.quotingChar);

			Statement statement = null;
			ResultSet rs = null;
			try {

				statement = m_connection.connection.createStatement();
				rs = statement.executeQuery(s.toString());

				// Look for the matching column
				while (rs.next()) {
					// Matching is exact and case-sensitive on Field; the first match wins, and no
					// match leaves the collation null.
					if (nameOriginal.equals(rs.getString("Field"))) {
						collation = rs.getString("Collation");
						break;
					}
				}
			} finally {
				// Closing in finally releases the result set and statement even when the query or
				// getString throws; the SQLException still propagates to the caller.
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (statement != null) {
					statement.close();
					statement = null;
				}
			}
		}
		return collation;
	}

	/**
	 * Resolves case sensitivity lazily for character columns whose constructor deferred it; all
	 * other columns return the value fixed in the constructor.
	 */
	public boolean getIsCaseSensitive() throws SQLException {
		if (determineCaseSensitive) {
			// Cleared before the lookup, so if getCollation throws, later calls return the
			// previous isCaseSensitive without retrying.
			determineCaseSensitive = false;
			String collation = getCollation();
			// Case-sensitive only for a known collation that is not _ci
			isCaseSensitive = !(collation == null || collation
					.endsWith("_ci"));
		}
		return isCaseSensitive;
	}
}
