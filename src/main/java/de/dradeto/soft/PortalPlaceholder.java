/*
 * Package-private class with no members and no behaviour.
 */
package de.dradeto.soft;

class PortalPlaceholder
{

}
