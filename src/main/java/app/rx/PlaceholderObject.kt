/*
 * Declares a singleton with no members or state, so only its identity carries meaning.
 */
package app.rx

object PlaceholderObject
