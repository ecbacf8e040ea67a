/*
 * Room migration from schema 1 to 2 that adds to books a type integer column defaulting to 0 and a
 * nullable sound text column.
 */
package app.di

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE books ADD COLUMN 'type' INTEGER DEFAULT 0 NOT NULL")
        database.execSQL("ALTER TABLE books ADD COLUMN 'sound' TEXT DEFAULT NULL")
    }
}
