/*
 * Empty interface declaring no members, usable only as a type tag.
 */
package reflect

interface ReflectMarker
