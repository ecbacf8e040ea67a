/*
 * Names which camera lens to use, front or back.
 */
package app.scan

enum class LensFacing {
    FRONT,
    BACK,
}
