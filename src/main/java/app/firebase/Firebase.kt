/*
 * Declares an empty singleton object named Firebase in this package.
 */
package app.firebase

object Firebase
