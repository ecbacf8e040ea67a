/*
 * Room database type whose only accessor hands out the BookDao.
 */
package ccc.com.bookroom.business.database

import androidx.room.RoomDatabase
import app.dao.BookDao

abstract class ApplicationDatabase : RoomDatabase() {

    abstract fun getBookDao(): BookDao
}
