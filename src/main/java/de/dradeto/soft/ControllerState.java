package de.dradeto.soft;

/** Overall state of the CastController */
enum ControllerState {
    /** waiting for the media authorisation */
    AUTHORIZING,
    /** the media is loaded and played */
    LOADING,
    /** a message is shown, nothing plays */
    MESSAGE
}
