package app.listitem.dao

import androidx.room.RoomDatabase

/**
 * Insert or replace by uuid: the same statement and bindings as ListItemInsertAdapter.
 */
class ListItemUpsertAdapter(database: RoomDatabase) : ListItemInsertAdapter(database)
