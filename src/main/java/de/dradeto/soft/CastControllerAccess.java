package de.dradeto.soft;

/** Type of the unused argument of CastFragmentCallbacks' package constructor */
class CastControllerAccess {
}
