/*
 * A Room DAO type with no query methods.
 */
package app.taltavan.db.dao

import androidx.room.Dao

@Dao
interface GroupDao
