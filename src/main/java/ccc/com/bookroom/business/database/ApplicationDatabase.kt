package ccc.com.bookroom.business.database

import dao.BookDao
import h1.u_2

/**
 * Concrete subclasses supply the BookDao through getBookDao.
 */
abstract class ApplicationDatabase : u_2() {

    abstract fun getBookDao(): BookDao
}
