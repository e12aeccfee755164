package signal

/** The no-value signal the SD-card access dialog hands to its callback. */
object Signal
