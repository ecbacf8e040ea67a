/*
 * Dagger module that builds the Room database once per component and hands out its book DAO.
 */
package app.di

import android.content.Context
import androidx.room.Room
import app.dao.BookDao
import ccc.com.bookroom.business.database.ApplicationDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DatabaseModule {
    @Provides @Singleton
    fun provideDatabase(context: Context): ApplicationDatabase {
        // Upgrades an existing version-1 book.db in place; without it, Room cannot open a
        // version-1 file at version 2.
        val migration = Migration1To2()
        return Room.databaseBuilder(context, ApplicationDatabase::class.java, "book.db")
                .addMigrations(migration)
                        .build()
    }

    @Provides
    fun provideBookDao(applicationDatabase: ApplicationDatabase): BookDao = applicationDatabase.getBookDao()
}
