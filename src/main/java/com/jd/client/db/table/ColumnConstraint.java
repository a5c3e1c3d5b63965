/*
 * SQL column constraints whose toString gives the keyword text that Table writes after a column's
 * type.
 */
package com.jd.client.db.table;

public enum ColumnConstraint {

	PRIMARY_KEY("PRIMARY KEY"), 
	UNIQUE("UNIQUE"), 
	NOT_NULL("NOT NULL"),

	;

	private String variable;

	ColumnConstraint(String variable) {
		this.variable = variable;
	}

	@Override
	public String toString() {
		return variable;
	}

}
