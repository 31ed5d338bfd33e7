package meltavio.mysqlutil;

import java.util.ArrayList;

/**
 * A growable list without synchronisation, for use by one thread at a time.
 */
public class UtilVectorUnsynced extends ArrayList
  {
  private static String footprint="$Revision:   1.0.0.0  $";
  } // End UtilVectorUnsynced
