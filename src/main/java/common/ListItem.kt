/*
 * Requires a string id on every list row.
 */
package common

/**
 * A row of a list; the id tells rows apart.
 */
interface ListItem {
    val id: String
}
