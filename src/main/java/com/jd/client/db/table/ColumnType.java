package com.jd.client.db.table;

/**
 * SQL column types; toString yields the text placed in CREATE TABLE, and NULL's text lets SQLite
 * assign the row id in a positional INSERT.
 */
public enum ColumnType {

	INTEGER("INTEGER"),
	TEXT("TEXT"),
	REAL("REAL"),
	NULL("NULL"),

	/**
	 * The lone semicolon ends the constant list; new types go above it.
	 */
	;

	private String variable;

	ColumnType(String variable) {
		this.variable = variable;
	}

	@Override
	public String toString() {
		// Returns the SQL text, not the constant name.
		return variable;
	}

}
