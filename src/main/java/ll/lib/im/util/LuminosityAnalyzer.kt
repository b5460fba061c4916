/*
 * Declares a private log tag usable only within this file.
 */
package ll.lib.im.util

private const val TAG: String = "LuminosityAnalyzer"
