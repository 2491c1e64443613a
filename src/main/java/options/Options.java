/*
 * Empty interface with no members, usable only as a type marker.
 */
package options;

public interface Options
{
}
