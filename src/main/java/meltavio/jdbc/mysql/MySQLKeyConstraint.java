/*
 * Plain field holder for one key constraint, pairing foreign-key and primary-key column lists
 * between an exporting and an importing table; currentKeySeq starts at 1.
 */
package meltavio.jdbc.mysql;

import meltavio.mysqlutil.UtilVectorUnsynced;

class MySQLKeyConstraint
  {
  
  String name;
  String exportTable;
  String importTable;

  UtilVectorUnsynced foreignKeyCols = new UtilVectorUnsynced();
  UtilVectorUnsynced primaryKeyCols = new UtilVectorUnsynced();

  int updateRule;
  int deleteRule;

  int currentKeySeq = 1;

  } // end of MySQLKeyConstraint
