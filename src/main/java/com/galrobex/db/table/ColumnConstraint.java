/*
 * Lists SQL column constraints; toString gives the clause text, such as NOT NULL, that
 * Table.addColumn puts after the column type.
 */
package com.galrobex.db.table;

public enum ColumnConstraint {
    PRIMARY_KEY("PRIMARY KEY"),
    PRIMARY_KEY_AUTOINCREMENT("PRIMARY KEY AUTOINCREMENT"),
    UNIQUE("UNIQUE"),
    NOT_NULL("NOT NULL");

    private String value;

    private ColumnConstraint(String value) {

        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

}
