package meltavio.jdbc.mysqlbase;

/**
 * Base class of the driver-specific localized message definitions.
 *
**/

public abstract class BaseLocalMessages
  {
	private static String footprint="$Revision:   1.0.0.0  $";
  } // End of class
